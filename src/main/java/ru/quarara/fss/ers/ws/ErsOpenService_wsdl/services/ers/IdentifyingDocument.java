/*
 * Describes an identity document: its kind, number, series, issue date and issuer. It is a bean
 * that Axis converts to and from the service XML. The kind and the three text fields use types
 * from the base-types namespace, and the issue date is mapped as an XML Schema date. Instances
 * come from the no-argument constructor plus setters during deserialization, or from the
 * five-argument constructor when built in code. Equality and hashing cover all five fields, with
 * guards against cyclic recursion.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Identity document: kind, number, series, issue date and issuer.
 */
public class IdentifyingDocument  implements java.io.Serializable {
    /**
     * The document kind, as a base-types dictionary value. It is compared with that type's own
     * equals.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicIdentifyingDocument kind;

    /**
     * Number, series and issuer all use NullableString rather than String. Here a null field means
     * the element is absent.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString docNumber;

    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString docSerie;

    /**
     * Mapped to xsd:date, while java.util.Date also stores a time of day. Two values on the same
     * calendar day but with different times are not equal here.
     */
    private java.util.Date docIssueDate;

    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString docIssuer;

    public IdentifyingDocument() {
    }

    /**
     * Assigns the five arguments in declaration order without checks, so any of them may be null.
     * The Date reference is stored as given.
     */
    public IdentifyingDocument(
           ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicIdentifyingDocument kind,
           ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString docNumber,
           ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString docSerie,
           java.util.Date docIssueDate,
           ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString docIssuer) {
           this.kind = kind;
           this.docNumber = docNumber;
           this.docSerie = docSerie;
           this.docIssueDate = docIssueDate;
           this.docIssuer = docIssuer;
    }


    /**
     * Gets the kind value for this IdentifyingDocument.
     * 
     * @return kind
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicIdentifyingDocument getKind() {
        return kind;
    }


    /**
     * Sets the kind value for this IdentifyingDocument.
     * 
     * @param kind
     */
    public void setKind(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicIdentifyingDocument kind) {
        this.kind = kind;
    }


    /**
     * Gets the docNumber value for this IdentifyingDocument.
     * 
     * @return docNumber
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString getDocNumber() {
        return docNumber;
    }


    /**
     * Sets the docNumber value for this IdentifyingDocument.
     * 
     * @param docNumber
     */
    public void setDocNumber(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString docNumber) {
        this.docNumber = docNumber;
    }


    /**
     * Gets the docSerie value for this IdentifyingDocument.
     * 
     * @return docSerie
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString getDocSerie() {
        return docSerie;
    }


    /**
     * Sets the docSerie value for this IdentifyingDocument.
     * 
     * @param docSerie
     */
    public void setDocSerie(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString docSerie) {
        this.docSerie = docSerie;
    }


    /**
     * Gets the docIssueDate value for this IdentifyingDocument.
     * 
     * @return docIssueDate
     */
    public java.util.Date getDocIssueDate() {
        // Returns the stored Date object itself. Changing it through this reference changes this
        // document, and with it its equals and hashCode results.
        return docIssueDate;
    }


    /**
     * Sets the docIssueDate value for this IdentifyingDocument.
     * 
     * @param docIssueDate
     */
    public void setDocIssueDate(java.util.Date docIssueDate) {
        this.docIssueDate = docIssueDate;
    }


    /**
     * Gets the docIssuer value for this IdentifyingDocument.
     * 
     * @return docIssuer
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString getDocIssuer() {
        return docIssuer;
    }


    /**
     * Sets the docIssuer value for this IdentifyingDocument.
     * 
     * @param docIssuer
     */
    public void setDocIssuer(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString docIssuer) {
        this.docIssuer = docIssuer;
    }

    /**
     * While set, this field marks a comparison in progress. A reentrant call with the same object
     * returns true at once instead of walking the five fields again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof IdentifyingDocument)) return false;
        IdentifyingDocument other = (IdentifyingDocument) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The fields are checked in the order kind, number, series, issue date, issuer, and the
        // first mismatch stops the chain. Date.equals compares the exact millisecond instant, so
        // the time part counts even though the XML carries only a date.
        _equals = true && 
            ((this.kind==null && other.getKind()==null) || 
             (this.kind!=null &&
              this.kind.equals(other.getKind()))) &&
            ((this.docNumber==null && other.getDocNumber()==null) || 
             (this.docNumber!=null &&
              this.docNumber.equals(other.getDocNumber()))) &&
            ((this.docSerie==null && other.getDocSerie()==null) || 
             (this.docSerie!=null &&
              this.docSerie.equals(other.getDocSerie()))) &&
            ((this.docIssueDate==null && other.getDocIssueDate()==null) || 
             (this.docIssueDate!=null &&
              this.docIssueDate.equals(other.getDocIssueDate()))) &&
            ((this.docIssuer==null && other.getDocIssuer()==null) || 
             (this.docIssuer!=null &&
              this.docIssuer.equals(other.getDocIssuer())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds the hashes of the non-null fields to 1. A document with only kind hashing 2 and
     * docNumber hashing 9 set gives 12. A nested call while this sum runs returns 0, and clearing
     * the flag afterwards lets the next call compute normally.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getKind() != null) {
            _hashCode += getKind().hashCode();
        }
        if (getDocNumber() != null) {
            _hashCode += getDocNumber().hashCode();
        }
        if (getDocSerie() != null) {
            _hashCode += getDocSerie().hashCode();
        }
        if (getDocIssueDate() != null) {
            _hashCode += getDocIssueDate().hashCode();
        }
        if (getDocIssuer() != null) {
            _hashCode += getDocIssuer().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(IdentifyingDocument.class, true);

    static {
        // The type lives in the service namespace. Its kind and string fields point to types in
        // the base-types namespace, so both namespaces must be known to the Axis type mapping for
        // this bean to serialize.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "identifyingDocument"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("kind");
        elemField.setXmlName(new javax.xml.namespace.QName("", "kind"));
        // The element name stays unqualified while its type is qualified with the base-types
        // namespace. The same pattern repeats for docNumber, docSerie and docIssuer.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicIdentifyingDocument"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("docNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "docNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "nullableString"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("docSerie");
        elemField.setXmlName(new javax.xml.namespace.QName("", "docSerie"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "nullableString"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("docIssueDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "docIssueDate"));
        // The issue date element uses the standard XML Schema date type. This is what lets Axis
        // read and write a java.util.Date field from a date-only value.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("docIssuer");
        elemField.setXmlName(new javax.xml.namespace.QName("", "docIssuer"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "nullableString"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Uses the same typeDesc as the deserializer, so the element order kind, docNumber,
        // docSerie, docIssueDate, docIssuer holds both ways.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

/*
 * Represents a passport with a type code, series, number, issue date and issuer as a serializable
 * bean bound to the PassportType schema type. A shared static TypeDesc lists the five elements,
 * with typeCode and number not marked optional and the other three optional. The serializer and
 * deserializer factories return Axis bean (de)serializers built on that description, and these
 * reach the fields through the getters and setters. equals compares all five fields by value under
 * the instance lock, stopping re-entry with a marker. hashCode sums the non-null field hashes and
 * uses a flag to stop re-entry.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Паспорт.
 */
public class PassportType  implements java.io.Serializable {
    /**
     * Listed first in the type description and not marked optional there, like number.
     */
    private String typeCode;

    /**
     * Optional in the type description; null means the element is absent.
     */
    private String series;

    private String number;

    /**
     * Stored by reference. A Date changed after the call also changes this bean's equality and
     * hash.
     */
    private java.util.Date issueDate;

    /**
     * Optional text element; equality and hashing treat null as its own value.
     */
    private String issuer;

    /**
     * Leaves all five fields null; the bean deserializer instantiates this way and then calls the
     * setters.
     */
    public PassportType() {
    }

    /**
     * Assigns each argument directly, with no checks, so any argument may be null.
     */
    public PassportType(
           String typeCode,
           String series,
           String number,
           java.util.Date issueDate,
           String issuer) {
           this.typeCode = typeCode;
           this.series = series;
           this.number = number;
           this.issueDate = issueDate;
           this.issuer = issuer;
    }


    /**
     * Gets the typeCode value for this PassportType.
     * 
     * @return typeCode
     */
    public String getTypeCode() {
        return typeCode;
    }


    /**
     * Sets the typeCode value for this PassportType.
     * 
     * @param typeCode
     */
    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }


    /**
     * Gets the series value for this PassportType.
     * 
     * @return series
     */
    public String getSeries() {
        return series;
    }


    /**
     * Sets the series value for this PassportType.
     * 
     * @param series
     */
    public void setSeries(String series) {
        this.series = series;
    }


    /**
     * Gets the number value for this PassportType.
     * 
     * @return number
     */
    public String getNumber() {
        return number;
    }


    /**
     * Sets the number value for this PassportType.
     * 
     * @param number
     */
    public void setNumber(String number) {
        this.number = number;
    }


    /**
     * Gets the issueDate value for this PassportType.
     * 
     * @return issueDate
     */
    public java.util.Date getIssueDate() {
        return issueDate;
    }


    /**
     * Sets the issueDate value for this PassportType.
     * 
     * @param issueDate
     */
    public void setIssueDate(java.util.Date issueDate) {
        this.issueDate = issueDate;
    }


    /**
     * Gets the issuer value for this PassportType.
     * 
     * @return issuer
     */
    public String getIssuer() {
        return issuer;
    }


    /**
     * Sets the issuer value for this PassportType.
     * 
     * @param issuer
     */
    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    /**
     * Holds the object being compared while equals runs. A re-entrant call on this instance
     * returns true only for that same object, which stops endless recursion through bean cycles.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof PassportType)) return false;
        PassportType other = (PassportType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The five pairs are checked in order and the first mismatch ends the check. For example,
        // with equal typeCodes and series "12" against null, the series pair fails and the later
        // fields are not read. issueDate uses Date.equals, so it must match to the millisecond.
        _equals = true && 
            ((this.typeCode==null && other.getTypeCode()==null) || 
             (this.typeCode!=null &&
              this.typeCode.equals(other.getTypeCode()))) && 
            ((this.series==null && other.getSeries()==null) || 
             (this.series!=null &&
              this.series.equals(other.getSeries()))) && 
            ((this.number==null && other.getNumber()==null) || 
             (this.number!=null &&
              this.number.equals(other.getNumber()))) && 
            ((this.issueDate==null && other.getIssueDate()==null) || 
             (this.issueDate!=null &&
              this.issueDate.equals(other.getIssueDate()))) && 
            ((this.issuer==null && other.getIssuer()==null) || 
             (this.issuer!=null &&
              this.issuer.equals(other.getIssuer())));
        // Cleared before returning so the next separate call runs the full comparison.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Raised during the calculation so a nested call on the same instance returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field hash, wrapping on int overflow. For example, if
        // only series is set, to "A" (hash 65), the result is 66. Equal beans give equal sums
        // because the same fields feed both methods.
        int _hashCode = 1;
        if (getTypeCode() != null) {
            _hashCode += getTypeCode().hashCode();
        }
        if (getSeries() != null) {
            _hashCode += getSeries().hashCode();
        }
        if (getNumber() != null) {
            _hashCode += getNumber().hashCode();
        }
        if (getIssueDate() != null) {
            _hashCode += getIssueDate().hashCode();
        }
        if (getIssuer() != null) {
            _hashCode += getIssuer().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PassportType.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "PassportType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("typeCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "typeCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // No setMinOccurs(0) call, so typeCode keeps the default minimum and is not optional.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("series");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "series"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // series is optional. The descriptors are added in the same order as the class fields.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("number");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "number"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // number is the second element that is not optional.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("issueDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "issueDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        // issueDate and issuer, below, are optional like series.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("issuer");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "issuer"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // The arguments only pass through. Every call creates a new serializer sharing the one
        // typeDesc.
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
        // Every call creates a new deserializer that uses typeDesc to match element names to bean
        // fields.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

/*
 * Describes a trip (country code, voyage number, return method, return date and a nested
 * international passport) as a mutable bean bound to an XML type for Apache Axis. Values arrive
 * through the constructor or setters and are read back through the getters. equals and hashCode
 * cover all five fields, including the nested passport object and the Date, and guard themselves
 * against re-entry on the same instance. The static block registers each field as an optional XML
 * element in one shared TypeDesc, which the serializer and deserializer factories hand to Axis
 * bean (de)serializers.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Сведения о поездке.
 */
public class TripInfoType  implements java.io.Serializable {
    /**
     * countryCode, numberVoyage and returnMethod are plain strings with no format checks in this
     * class; whatever the caller sets is what gets serialized.
     */
    private String countryCode;

    private String numberVoyage;

    private String returnMethod;

    /**
     * The constructor and setter store the caller's Date reference directly, so later changes to
     * that Date object show up in this instance, in equals and in hashCode.
     */
    private java.util.Date returnDate;

    /**
     * Nested bean; equals and hashCode delegate to its own methods, which is where the re-entry
     * guards on both types keep a comparison from looping.
     */
    private InternationalPassportType internationalPassport;

    /**
     * Leaves every field null; since all five elements are optional in the mapping, an empty
     * instance still matches the declared XML type.
     */
    public TripInfoType() {
    }

    /**
     * Assigns the five values in parameter order; the three leading String parameters are easy to
     * transpose, and nothing here detects a swap.
     */
    public TripInfoType(
           String countryCode,
           String numberVoyage,
           String returnMethod,
           java.util.Date returnDate,
           InternationalPassportType internationalPassport) {
           this.countryCode = countryCode;
           this.numberVoyage = numberVoyage;
           this.returnMethod = returnMethod;
           this.returnDate = returnDate;
           this.internationalPassport = internationalPassport;
    }


    /**
     * Gets the countryCode value for this TripInfoType.
     * 
     * @return countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }


    /**
     * Sets the countryCode value for this TripInfoType.
     * 
     * @param countryCode
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    /**
     * Gets the numberVoyage value for this TripInfoType.
     * 
     * @return numberVoyage
     */
    public String getNumberVoyage() {
        return numberVoyage;
    }


    /**
     * Sets the numberVoyage value for this TripInfoType.
     * 
     * @param numberVoyage
     */
    public void setNumberVoyage(String numberVoyage) {
        this.numberVoyage = numberVoyage;
    }


    /**
     * Gets the returnMethod value for this TripInfoType.
     * 
     * @return returnMethod
     */
    public String getReturnMethod() {
        return returnMethod;
    }


    /**
     * Sets the returnMethod value for this TripInfoType.
     * 
     * @param returnMethod
     */
    public void setReturnMethod(String returnMethod) {
        this.returnMethod = returnMethod;
    }


    /**
     * Gets the returnDate value for this TripInfoType.
     * 
     * @return returnDate
     */
    public java.util.Date getReturnDate() {
        return returnDate;
    }


    /**
     * Sets the returnDate value for this TripInfoType.
     * 
     * @param returnDate
     */
    public void setReturnDate(java.util.Date returnDate) {
        this.returnDate = returnDate;
    }


    /**
     * Gets the internationalPassport value for this TripInfoType.
     * 
     * @return internationalPassport
     */
    public InternationalPassportType getInternationalPassport() {
        return internationalPassport;
    }


    /**
     * Sets the internationalPassport value for this TripInfoType.
     * 
     * @param internationalPassport
     */
    public void setInternationalPassport(InternationalPassportType internationalPassport) {
        this.internationalPassport = internationalPassport;
    }

    /**
     * Records the argument of an equals call that is in progress, so a comparison that returns to
     * this instance through the nested passport or other references can stop.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof TripInfoType)) return false;
        TripInfoType other = (TripInfoType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // During an ongoing comparison, returns true only when handed the very object already
        // being compared, and skips the field checks.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Date.equals compares the exact millisecond instant, so two returnDate values on the same
        // calendar day but at different times are unequal even though the XML type is date. The
        // passport is compared with InternationalPassportType.equals and passes only when both are
        // null or that method returns true.
        _equals = true && 
            ((this.countryCode==null && other.getCountryCode()==null) || 
             (this.countryCode!=null &&
              this.countryCode.equals(other.getCountryCode()))) && 
            ((this.numberVoyage==null && other.getNumberVoyage()==null) || 
             (this.numberVoyage!=null &&
              this.numberVoyage.equals(other.getNumberVoyage()))) && 
            ((this.returnMethod==null && other.getReturnMethod()==null) || 
             (this.returnMethod!=null &&
              this.returnMethod.equals(other.getReturnMethod()))) && 
            ((this.returnDate==null && other.getReturnDate()==null) || 
             (this.returnDate!=null &&
              this.returnDate.equals(other.getReturnDate()))) && 
            ((this.internationalPassport==null && other.getInternationalPassport()==null) || 
             (this.internationalPassport!=null &&
              this.internationalPassport.equals(other.getInternationalPassport())));
        // Cleared on return so that later comparisons run in full rather than by identity.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Synchronized because the guard flag is per-instance state shared by every call on this
     * object.
     */
    public synchronized int hashCode() {
        // Returns 0 for a re-entrant call so a reference cycle through the nested passport cannot
        // recurse without end.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums 1 and the hashes of the non-null fields. For example, countryCode "A" alone gives 1
        // + 65 = 66. returnDate adds Date.hashCode and internationalPassport adds its own
        // hashCode, so both depend on the current state of those referenced objects.
        int _hashCode = 1;
        if (getCountryCode() != null) {
            _hashCode += getCountryCode().hashCode();
        }
        if (getNumberVoyage() != null) {
            _hashCode += getNumberVoyage().hashCode();
        }
        if (getReturnMethod() != null) {
            _hashCode += getReturnMethod().hashCode();
        }
        if (getReturnDate() != null) {
            _hashCode += getReturnDate().hashCode();
        }
        if (getInternationalPassport() != null) {
            _hashCode += getInternationalPassport().hashCode();
        }
        // Reset so the next call recomputes instead of taking the re-entry branch.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TripInfoType.class, true);

    static {
        // Must follow the typeDesc initializer declared above, because static initialization runs
        // top to bottom.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "TripInfoType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("countryCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "countryCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Every field of this type gets minOccurs 0, so any of the five elements may be absent
        // from the XML.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("numberVoyage");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "numberVoyage"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("returnMethod");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "returnMethod"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("returnDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "returnDate"));
        // returnDate maps to xsd:date rather than xsd:string, unlike the three text fields above.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("internationalPassport");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "internationalPassport"));
        // The element type is the InternationalPassportType name in this same namespace rather
        // than an XSD built-in, so the nested bean is written as its own complex element.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "InternationalPassportType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Gives Axis the shared description of this class's XML elements built in the static
        // block.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Returns a BeanSerializer that writes the five fields as described in typeDesc.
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
        // Returns a BeanDeserializer that fills a new instance from XML using the same typeDesc,
        // including the nested passport element.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

/*
 * Holds one disability certificate's series, number and date as a mutable JavaBean that Apache
 * Axis reads and writes as the CertificateOfDisabilityType XML element. The static block fills a
 * shared TypeDesc that maps each Java field to its child element and XML Schema type.
 * getSerializer and getDeserializer pass that same TypeDesc to Axis's bean serializer and
 * deserializer. Setters replace fields without checks, and equals and hashCode read all three
 * fields, so changing a field after the object is stored in a hash-based collection changes its
 * hash.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Справка об инвалидности.
 */
public class CertificateOfDisabilityType  implements java.io.Serializable {
    private String series;

    private String number;

    /**
     * The Date is kept as the reference passed in, with no copy in the constructor, setter or
     * getter, so a caller that later mutates that Date also changes this object's value and hash
     * code.
     */
    private java.util.Date certificateDate;

    /**
     * Leaves all three fields null; Axis's bean deserializer creates instances through a
     * no-argument constructor and then fills them through the setters.
     */
    public CertificateOfDisabilityType() {
    }

    public CertificateOfDisabilityType(
           String series,
           String number,
           java.util.Date certificateDate) {
           this.series = series;
           this.number = number;
           this.certificateDate = certificateDate;
    }


    /**
     * Gets the series value for this CertificateOfDisabilityType.
     * 
     * @return series
     */
    public String getSeries() {
        return series;
    }


    /**
     * Sets the series value for this CertificateOfDisabilityType.
     * 
     * @param series
     */
    public void setSeries(String series) {
        this.series = series;
    }


    /**
     * Gets the number value for this CertificateOfDisabilityType.
     * 
     * @return number
     */
    public String getNumber() {
        return number;
    }


    /**
     * Sets the number value for this CertificateOfDisabilityType.
     * 
     * @param number
     */
    public void setNumber(String number) {
        this.number = number;
    }


    /**
     * Gets the certificateDate value for this CertificateOfDisabilityType.
     * 
     * @return certificateDate
     */
    public java.util.Date getCertificateDate() {
        return certificateDate;
    }


    /**
     * Sets the certificateDate value for this CertificateOfDisabilityType.
     * 
     * @param certificateDate
     */
    public void setCertificateDate(java.util.Date certificateDate) {
        this.certificateDate = certificateDate;
    }

    /**
     * Per-instance guard for recursive comparison: while equals runs it holds the object being
     * compared, and the method is synchronized so another thread on the same instance cannot
     * overwrite it midway.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CertificateOfDisabilityType)) return false;
        CertificateOfDisabilityType other = (CertificateOfDisabilityType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reached only when equals is re-entered on this instance during a comparison; it answers
        // by identity instead of recursing again, which cuts endless loops in cyclic object
        // graphs.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A field matches when both sides are null or this side's value equals the other's. Own
        // fields are read directly and the other object's through getters. The dates compare by
        // their millisecond time value.
        _equals = true && 
            ((this.series==null && other.getSeries()==null) || 
             (this.series!=null &&
              this.series.equals(other.getSeries()))) && 
            ((this.number==null && other.getNumber()==null) || 
             (this.number!=null &&
              this.number.equals(other.getNumber()))) && 
            ((this.certificateDate==null && other.getCertificateDate()==null) || 
             (this.certificateDate!=null &&
              this.certificateDate.equals(other.getCertificateDate())));
        // Clearing the guard is required, or every later equals call on this instance would fall
        // into the identity branch above.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Re-entry flag: a nested hashCode call on this instance while a hash is being computed
     * returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field, so with all three fields null the
        // result is 1. The sum wraps on int overflow. Because addition ignores order, swapping the
        // series and number values gives the same hash although equals reports the beans unequal.
        int _hashCode = 1;
        if (getSeries() != null) {
            _hashCode += getSeries().hashCode();
        }
        if (getNumber() != null) {
            _hashCode += getNumber().hashCode();
        }
        if (getCertificateDate() != null) {
            _hashCode += getCertificateDate().hashCode();
        }
        // Reset so the next call computes a real hash.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CertificateOfDisabilityType.class, true);

    static {
        // Runs once at class initialization, after typeDesc is created; each ElementDesc binds a
        // bean property name to its element name in the szn v01 namespace and to an XML Schema
        // type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "CertificateOfDisabilityType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("series");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "series"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Non-nillable, and with no setMinOccurs call, so this element keeps the ElementDesc
        // default minimum occurrence, as do number and certificateDate below.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("number");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "number"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("certificateDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "certificateDate"));
        // The element carries a schema date rather than a dateTime, although the Java field is a
        // full java.util.Date.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The one static TypeDesc shared by every instance and by both factory methods below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used; a new BeanSerializer is built on each call, and every one of them
        // shares the static typeDesc, so the mapping from the static block governs how the bean is
        // written.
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
        // Mirror of getSerializer: a fresh BeanDeserializer per call, reading elements back into a
        // new bean through the same typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

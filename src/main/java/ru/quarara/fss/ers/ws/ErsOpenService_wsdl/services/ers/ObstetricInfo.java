/*
 * Holds an obstetric status and an abortion date as a bean that Apache Axis maps to and from the
 * obstetricInfo XML type. Callers build it with the no-argument constructor and the setters, then
 * read it back through the getters. equals and hashCode compare and hash the two fields one by
 * one, each behind a re-entrance guard. A static block fills in the TypeDesc that the serializer
 * and deserializer factories pass to Axis, and it marks both elements as optional, so either field
 * may still be null after deserialization.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Obstetric status with the abortion date.
 */
public class ObstetricInfo  implements java.io.Serializable {
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicObstetricStatus obstetricStatus;

    /**
     * Mapped to the XML Schema date type in the static block; null here means the element was
     * absent or never set.
     */
    private java.util.Date abortionDate;

    public ObstetricInfo() {
    }


    /**
     * Gets the obstetricStatus value for this ObstetricInfo.
     * 
     * @return obstetricStatus
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicObstetricStatus getObstetricStatus() {
        return obstetricStatus;
    }


    /**
     * Sets the obstetricStatus value for this ObstetricInfo.
     * 
     * @param obstetricStatus
     */
    public void setObstetricStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicObstetricStatus obstetricStatus) {
        this.obstetricStatus = obstetricStatus;
    }


    /**
     * Gets the abortionDate value for this ObstetricInfo.
     * 
     * @return abortionDate
     */
    public java.util.Date getAbortionDate() {
        return abortionDate;
    }


    /**
     * Sets the abortionDate value for this ObstetricInfo.
     * 
     * @param abortionDate
     */
    public void setAbortionDate(java.util.Date abortionDate) {
        // Keeps the caller's Date reference rather than a copy, so later changes to that Date also
        // change this object's equals and hashCode results.
        this.abortionDate = abortionDate;
    }

    /**
     * Holds the object being compared while equals is running. A nested equals call that reaches
     * this instance again through a field's own equals returns true only for that same object
     * instead of recursing, which prevents endless loops on cyclic object graphs.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ObstetricInfo)) return false;
        ObstetricInfo other = (ObstetricInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A field matches when both sides are null, or when this side is non-null and equals the
        // other side's value. One null and one set gives false. The other object's values are read
        // through its getters.
        _equals = true && 
            ((this.obstetricStatus==null && other.getObstetricStatus()==null) || 
             (this.obstetricStatus!=null &&
              this.obstetricStatus.equals(other.getObstetricStatus()))) &&
            ((this.abortionDate==null && other.getAbortionDate()==null) || 
             (this.abortionDate!=null &&
              this.abortionDate.equals(other.getAbortionDate())));
        // Cleared so that the next call that is not nested does a full comparison.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call through a cyclic reference returns 0 instead
     * of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field, so the result is 1 when both
        // fields are null. The int sum wraps silently on overflow.
        int _hashCode = 1;
        if (getObstetricStatus() != null) {
            _hashCode += getObstetricStatus().hashCode();
        }
        if (getAbortionDate() != null) {
            _hashCode += getAbortionDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ObstetricInfo.class, true);

    static {
        // Registers the XML type in the ers namespace. Each field below gets an unqualified
        // element name, a minimum occurrence of 0 so the element may be left out, and no nil
        // support.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "obstetricInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("obstetricStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "obstetricStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicObstetricStatus"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("abortionDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "abortionDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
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
        // Each call creates a new BeanSerializer driven by typeDesc; mechType is ignored.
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

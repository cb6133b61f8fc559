/*
 * Groups three optional identity documents into one bean that Apache Axis writes to and reads from
 * XML: a PassportType passport and two OtherIdType values named tempId and otherId. The shared
 * typeDesc maps each property to an element of its complex type, and the static factories return a
 * BeanSerializer and BeanDeserializer driven by it. equals and hashCode delegate to the nested
 * beans' own equals and hashCode, so comparing two instances walks into the nested objects.
 * Per-instance guards stop re-entry into the same instance while either method runs.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Документ, удостоверяющий личность.
 */
public class IdDocType  implements java.io.Serializable {
    private PassportType passport;

    private OtherIdType tempId;

    private OtherIdType otherId;

    public IdDocType() {
    }

    /**
     * The order is passport, tempId, otherId; tempId and otherId share a type, so swapping them
     * compiles without complaint.
     */
    public IdDocType(
           PassportType passport,
           OtherIdType tempId,
           OtherIdType otherId) {
           this.passport = passport;
           this.tempId = tempId;
           this.otherId = otherId;
    }


    /**
     * Gets the passport value for this IdDocType.
     * 
     * @return passport
     */
    public PassportType getPassport() {
        return passport;
    }


    /**
     * Sets the passport value for this IdDocType.
     * 
     * @param passport
     */
    public void setPassport(PassportType passport) {
        this.passport = passport;
    }


    /**
     * Gets the tempId value for this IdDocType.
     * 
     * @return tempId
     */
    public OtherIdType getTempId() {
        return tempId;
    }


    /**
     * Sets the tempId value for this IdDocType.
     * 
     * @param tempId
     */
    public void setTempId(OtherIdType tempId) {
        this.tempId = tempId;
    }


    /**
     * Gets the otherId value for this IdDocType.
     * 
     * @return otherId
     */
    public OtherIdType getOtherId() {
        return otherId;
    }


    /**
     * Sets the otherId value for this IdDocType.
     * 
     * @param otherId
     */
    public void setOtherId(OtherIdType otherId) {
        this.otherId = otherId;
    }

    /**
     * Records the object under comparison while equals runs and is reset to null before returning.
     * If a nested bean's equals leads back here, the call answers by identity instead of
     * recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof IdDocType)) return false;
        IdDocType other = (IdDocType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each pair matches when both are null or when this side's equals accepts the other's
        // value. passport is checked first, then tempId, then otherId, stopping at the first
        // mismatch.
        _equals = true && 
            ((this.passport==null && other.getPassport()==null) || 
             (this.passport!=null &&
              this.passport.equals(other.getPassport()))) && 
            ((this.tempId==null && other.getTempId()==null) || 
             (this.tempId!=null &&
              this.tempId.equals(other.getTempId()))) && 
            ((this.otherId==null && other.getOtherId()==null) || 
             (this.otherId!=null &&
              this.otherId.equals(other.getOtherId())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set during hashCode so a cycle back into this instance returns 0 instead of recursing
     * without end.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums 1 and the hashes of non-null nested beans: passport hashing to 100 and tempId to
        // 200 with otherId null give 301. Because it is a sum, the same document held in tempId or
        // in otherId gives the same result.
        int _hashCode = 1;
        if (getPassport() != null) {
            _hashCode += getPassport().hashCode();
        }
        if (getTempId() != null) {
            _hashCode += getTempId().hashCode();
        }
        if (getOtherId() != null) {
            _hashCode += getOtherId().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(IdDocType.class, true);

    static {
        // Runs once at class load. Each element points at a complex type in the same namespace,
        // and all three are minOccurs 0 and not nillable, so any of them may be absent.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "IdDocType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("passport");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "passport"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "PassportType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("tempId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "tempId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "OtherIdType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("otherId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "otherId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "OtherIdType"));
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
        // Returns a new BeanSerializer per call, ignoring mechType and driven by the shared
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
        // Same pattern for reading: a fresh BeanDeserializer bound to typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

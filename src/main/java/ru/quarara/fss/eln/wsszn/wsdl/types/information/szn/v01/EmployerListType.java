/*
 * Wraps one EmployerType reference as an Axis-mapped JavaBean, read and written as the
 * EmployerListType XML element. Its single property is bound to an employer child element typed by
 * the EmployerType schema type, so Axis handles that nested element with whatever mapping is
 * registered for EmployerType. Equality and hashing both rely on the contained employer's own
 * equals and hashCode.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Список работодателей.
 */
public class EmployerListType  implements java.io.Serializable {
    /**
     * A single reference, so each instance carries at most one employer, or null.
     */
    private EmployerType employer;

    public EmployerListType() {
    }

    public EmployerListType(
           EmployerType employer) {
           this.employer = employer;
    }


    /**
     * Gets the employer value for this EmployerListType.
     * 
     * @return employer
     */
    public EmployerType getEmployer() {
        return employer;
    }


    /**
     * Sets the employer value for this EmployerListType.
     * 
     * @param employer
     */
    public void setEmployer(EmployerType employer) {
        this.employer = employer;
    }

    /**
     * Holds the object under comparison during equals, so a nested call on this instance answers
     * by identity rather than recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof EmployerListType)) return false;
        EmployerListType other = (EmployerListType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Equal when both employers are null or this employer's equals accepts the other's; a
        // cycle leading back to this object is cut by the guard above.
        _equals = true && 
            ((this.employer==null && other.getEmployer()==null) || 
             (this.employer!=null &&
              this.employer.equals(other.getEmployer())));
        // Cleared so the next comparison runs in full.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * A nested hashCode call on this instance returns 0 while this flag is set.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Gives 1 when employer is null, otherwise 1 plus the employer's hash, wrapping on int
        // overflow.
        int _hashCode = 1;
        if (getEmployer() != null) {
            _hashCode += getEmployer().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(EmployerListType.class, true);

    static {
        // Maps the employer property to the employer element, typed by the EmployerType schema
        // type, non-nillable and with the default minimum occurrence.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "EmployerListType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("employer");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "employer"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "EmployerType"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Shared static mapping used by both factory methods below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; a new BeanSerializer is built per call over the shared typeDesc.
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
        // A new BeanDeserializer per call, filling a fresh bean through setEmployer.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

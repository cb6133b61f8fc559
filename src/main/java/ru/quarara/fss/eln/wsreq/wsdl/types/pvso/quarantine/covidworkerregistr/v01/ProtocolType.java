/*
 * Holds the list of failure entries produced when a register is processed, and tells Apache Axis
 * how to map that list to and from XML. The array reference is the only instance state. The
 * whole-array and indexed accessors all read and write that same reference, so setting or reading
 * it never copies it. equals and hashCode walk the array behind per-instance re-entry guards. The
 * static type description is built once at class load and shared by every serializer and
 * deserializer the factory methods return.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

/**
 * Протокол обработки реестра.
 */
public class ProtocolType  implements java.io.Serializable {
    /**
     * Null and an empty array are different states: equals treats null as equal only to null,
     * while two empty arrays compare equal.
     */
    private FailedDocType[] failedList;

    /**
     * The no-argument constructor lets the Axis bean deserializer create an empty instance first
     * and fill failedList through the setter afterwards.
     */
    public ProtocolType() {
    }

    public ProtocolType(
           FailedDocType[] failedList) {
           this.failedList = failedList;
    }


    /**
     * Gets the failedList value for this ProtocolType.
     * 
     * @return failedList
     */
    public FailedDocType[] getFailedList() {
        return failedList;
    }


    /**
     * Sets the failedList value for this ProtocolType.
     * 
     * @param failedList
     */
    public void setFailedList(FailedDocType[] failedList) {
        this.failedList = failedList;
    }

    /**
     * Reads one slot of the current array and never grows it. Throws NullPointerException while
     * failedList is null and ArrayIndexOutOfBoundsException when i is outside 0..length-1.
     */
    public FailedDocType getFailedList(int i) {
        return this.failedList[i];
    }

    /**
     * Writes into the array held by this object, so a caller still holding that array sees the
     * change. The same null and index rules apply as for the indexed getter.
     */
    public void setFailedList(int i, FailedDocType _value) {
        this.failedList[i] = _value;
    }

    /**
     * Holds the object currently being compared. If the same comparison is re-entered through
     * nested elements, the call returns whether it was asked about that same object instead of
     * recursing without end.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ProtocolType)) return false;
        ProtocolType other = (ProtocolType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two null lists are equal. Otherwise Arrays.equals checks the length, then each element
        // in order using that element's own equals.
        _equals = true && 
            ((this.failedList==null && other.getFailedList()==null) || 
             (this.failedList!=null &&
              java.util.Arrays.equals(this.failedList, other.getFailedList())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Starts at 1 and adds the hash of each element that is neither null nor an array. Element
     * hashes 5 and 7 give 1+5+7 = 13, and a null or empty list gives 1. The sum ignores order, so
     * reordered arrays hash alike even though equals tells them apart. A re-entrant call while the
     * flag is set returns 0.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getFailedList() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getFailedList());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getFailedList(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ProtocolType.class, true);

    static {
        // Declares failedList as an optional, repeatable, non-nillable element in the service
        // namespace. This lets the list appear zero or more times in XML.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "ProtocolType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("failedList");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "failedList"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "FailedDocType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        elemField.setMaxOccursUnbounded(true);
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
        // Each call builds a new BeanSerializer bound to the shared typeDesc. The mechType
        // argument is not used.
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

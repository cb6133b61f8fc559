/*
 * Holds two independent, optional and repeatable lists of people, one of WorkerType and one of
 * WorkerType4Mrot, and maps each list to its own XML element in the szn/v01 namespace for Apache
 * Axis. The static block records both lists with unbounded maxOccurs, so each array item becomes
 * one repeated element, and the serializer factories reuse that metadata. equals compares both
 * arrays in order, while hashCode adds up the element hashes of both.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Список физических лиц.
 */
public class WorkerListType  implements java.io.Serializable {
    /**
     * Either array may be null; the constructor and setters keep the caller's array itself, not a
     * copy.
     */
    private WorkerType[] worker;

    private WorkerType4Mrot[] worker4Mrot;

    public WorkerListType() {
    }

    public WorkerListType(
           WorkerType[] worker,
           WorkerType4Mrot[] worker4Mrot) {
           this.worker = worker;
           this.worker4Mrot = worker4Mrot;
    }


    /**
     * Gets the worker value for this WorkerListType.
     * 
     * @return worker
     */
    public WorkerType[] getWorker() {
        return worker;
    }


    /**
     * Sets the worker value for this WorkerListType.
     * 
     * @param worker
     */
    public void setWorker(WorkerType[] worker) {
        this.worker = worker;
    }

    /**
     * Only works once worker holds an array with more than i entries; a null array or an
     * out-of-range i throws.
     */
    public WorkerType getWorker(int i) {
        return this.worker[i];
    }

    /**
     * Writes into the existing array; adding a worker means building a new array and calling
     * setWorker(WorkerType[]).
     */
    public void setWorker(int i, WorkerType _value) {
        this.worker[i] = _value;
    }


    /**
     * Gets the worker4Mrot value for this WorkerListType.
     * 
     * @return worker4Mrot
     */
    public WorkerType4Mrot[] getWorker4Mrot() {
        return worker4Mrot;
    }


    /**
     * Sets the worker4Mrot value for this WorkerListType.
     * 
     * @param worker4Mrot
     */
    public void setWorker4Mrot(WorkerType4Mrot[] worker4Mrot) {
        this.worker4Mrot = worker4Mrot;
    }

    public WorkerType4Mrot getWorker4Mrot(int i) {
        return this.worker4Mrot[i];
    }

    public void setWorker4Mrot(int i, WorkerType4Mrot _value) {
        this.worker4Mrot[i] = _value;
    }

    /**
     * Guard used while equals runs: a cycle that re-enters equals on this instance returns whether
     * it meets the same object again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WorkerListType)) return false;
        WorkerListType other = (WorkerListType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each list must be null on both sides or equal element by element in the same order; a
        // null list and an empty array do not match.
        _equals = true && 
            ((this.worker==null && other.getWorker()==null) || 
             (this.worker!=null &&
              java.util.Arrays.equals(this.worker, other.getWorker()))) && 
            ((this.worker4Mrot==null && other.getWorker4Mrot()==null) || 
             (this.worker4Mrot!=null &&
              java.util.Arrays.equals(this.worker4Mrot, other.getWorker4Mrot())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Re-entry through a cycle yields 0 so the outer sum can finish.
            return 0;
        }
        __hashCodeCalc = true;
        // Example: workers hashing 3 and 4 with worker4Mrot null give 1+3+4 = 8. A null list and a
        // zero-length one both add nothing, so they hash alike even though equals tells them
        // apart, which the equals contract allows.
        int _hashCode = 1;
        if (getWorker() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getWorker());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getWorker(), i);
                // Null items and nested arrays are left out of the sum.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getWorker4Mrot() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getWorker4Mrot());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getWorker4Mrot(), i);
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
        new org.apache.axis.description.TypeDesc(WorkerListType.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "WorkerListType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("worker");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "worker"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "WorkerType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Unbounded maxOccurs lets the list hold any number of worker elements; with minOccurs 0
        // it may also be absent.
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("worker4Mrot");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "worker4Mrot"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "WorkerType4Mrot"));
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
        // Ignores mechType and wraps the shared typeDesc in a new BeanSerializer on every call.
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

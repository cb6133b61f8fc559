/*
 * Wraps the per-document payment statuses returned for a register and describes their XML form to
 * Apache Axis. The single array reference is shared by the whole-array and indexed accessors
 * without copying. equals compares the arrays element by element, and hashCode sums the element
 * hashes, each behind its own re-entry guard. The static metadata block runs once per class load
 * and feeds the bean serializer and deserializer created by the factory methods.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

/**
 * Статусы выплат по документам реестра.
 */
public class SpecSocPaymentStatusResponse  implements java.io.Serializable {
    /**
     * Stays null until set. An empty array is not equal to null under equals, although both hash
     * to 1.
     */
    private PaymentStatusDetailType[] paymentStatusList;

    /**
     * Needed by the Axis bean deserializer, which instantiates the response and then assigns the
     * list through setPaymentStatusList.
     */
    public SpecSocPaymentStatusResponse() {
    }

    public SpecSocPaymentStatusResponse(
           PaymentStatusDetailType[] paymentStatusList) {
           this.paymentStatusList = paymentStatusList;
    }


    /**
     * Gets the paymentStatusList value for this SpecSocPaymentStatusResponse.
     * 
     * @return paymentStatusList
     */
    public PaymentStatusDetailType[] getPaymentStatusList() {
        return paymentStatusList;
    }


    /**
     * Sets the paymentStatusList value for this SpecSocPaymentStatusResponse.
     * 
     * @param paymentStatusList
     */
    public void setPaymentStatusList(PaymentStatusDetailType[] paymentStatusList) {
        this.paymentStatusList = paymentStatusList;
    }

    /**
     * Has no bounds handling of its own. An index outside the array throws
     * ArrayIndexOutOfBoundsException, and a null list throws NullPointerException.
     */
    public PaymentStatusDetailType getPaymentStatusList(int i) {
        return this.paymentStatusList[i];
    }

    /**
     * Replaces one element in place inside the existing array. The array cannot be resized this
     * way, so adding entries needs a new array through setPaymentStatusList.
     */
    public void setPaymentStatusList(int i, PaymentStatusDetailType _value) {
        this.paymentStatusList[i] = _value;
    }

    /**
     * While a comparison is running, this field holds the other object. A nested call back into
     * equals with that object answers true instead of looping, and a call with any other object
     * answers false.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SpecSocPaymentStatusResponse)) return false;
        SpecSocPaymentStatusResponse other = (SpecSocPaymentStatusResponse) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Equal when both lists are null, or when Arrays.equals finds the same length and
        // pairwise-equal elements in the same positions.
        _equals = true && 
            ((this.paymentStatusList==null && other.getPaymentStatusList()==null) || 
             (this.paymentStatusList!=null &&
              java.util.Arrays.equals(this.paymentStatusList, other.getPaymentStatusList())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * The hash is 1 plus the hashes of the non-null, non-array elements. Three statuses hashing to
     * 2, 3 and 4 give 10, and any order of those same three gives 10 as well. If the method is
     * re-entered while computing, it returns 0.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getPaymentStatusList() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPaymentStatusList());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPaymentStatusList(), i);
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
        new org.apache.axis.description.TypeDesc(SpecSocPaymentStatusResponse.class, true);

    static {
        // paymentStatusList is registered as a non-nillable element of type
        // PaymentStatusDetailType that may be absent or repeated without limit.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "SpecSocPaymentStatusResponse"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("paymentStatusList");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "paymentStatusList"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "PaymentStatusDetailType"));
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
        // Every call creates a new serializer, but all of them share the one typeDesc built in the
        // static block.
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
        // Builds a BeanDeserializer that uses typeDesc to turn repeated paymentStatusList elements
        // back into the array.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

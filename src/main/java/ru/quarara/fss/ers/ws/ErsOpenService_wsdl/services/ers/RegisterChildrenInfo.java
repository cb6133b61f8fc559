/*
 * Holds an ERS number and an array of short child records, and lets Apache Axis turn them into XML
 * and back. The static block builds one TypeDesc that describes both properties as optional,
 * non-nillable elements. getSerializer and getDeserializer hand that same descriptor to Axis bean
 * (de)serializers, which read and write the object through its getters and setters. equals and
 * hashCode compare and hash by value, and each is guarded by a per-instance flag against endless
 * recursion through cyclic object graphs.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Children registered on an ERS.
 */
public class RegisterChildrenInfo  implements java.io.Serializable {
    /**
     * Arbitrary-size integer mapped to xsd:integer, so a long number is not truncated; it is null
     * when the element is absent.
     */
    private java.math.BigInteger ersNumber;

    /**
     * Stored and returned by reference, since neither accessor copies the array. Later changes a
     * caller makes to the array show up in this object and in its equals and hashCode.
     */
    private ChildShortInfo[] childrenList;

    public RegisterChildrenInfo() {
    }


    /**
     * Gets the ersNumber value for this RegisterChildrenInfo.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this RegisterChildrenInfo.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the childrenList value for this RegisterChildrenInfo.
     * 
     * @return childrenList
     */
    public ChildShortInfo[] getChildrenList() {
        return childrenList;
    }


    /**
     * Sets the childrenList value for this RegisterChildrenInfo.
     * 
     * @param childrenList
     */
    public void setChildrenList(ChildShortInfo[] childrenList) {
        this.childrenList = childrenList;
    }

    /**
     * Set to the object under comparison while equals runs. A nested call that reaches this
     * instance again sees it non-null and answers by identity instead of recursing; it is reset to
     * null before equals returns.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RegisterChildrenInfo)) return false;
        RegisterChildrenInfo other = (RegisterChildrenInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two null fields count as equal, and a null on one side only makes the result false. The
        // arrays are compared with Arrays.equals, element by element in order, so the same
        // children in another order are not equal.
        _equals = true && 
            ((this.ersNumber==null && other.getErsNumber()==null) || 
             (this.ersNumber!=null &&
              this.ersNumber.equals(other.getErsNumber()))) &&
            ((this.childrenList==null && other.getChildrenList()==null) || 
             (this.childrenList!=null &&
              java.util.Arrays.equals(this.childrenList, other.getChildrenList())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Marks a hashCode run in progress; a re-entrant call while it is true returns 0, so a cycle
     * ends instead of overflowing the stack.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getErsNumber() != null) {
            _hashCode += getErsNumber().hashCode();
        }
        if (getChildrenList() != null) {
            // Each non-null element that is not itself an array adds its hash to the sum, so the
            // result ignores order. Children with hashes 10 and 20 give 1 + ersNumber hash + 30
            // whichever comes first, which stays consistent with the order-sensitive equals.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getChildrenList());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getChildrenList(), i);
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
        new org.apache.axis.description.TypeDesc(RegisterChildrenInfo.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "registerChildrenInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("childrenList");
        elemField.setXmlName(new javax.xml.namespace.QName("", "childrenList"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "childShortInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Each array item is written as a childShortInfo element inside childrenList, and
        // minOccurs 0 lets a null array be left out.
        elemField.setItemQName(new javax.xml.namespace.QName("", "childShortInfo"));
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

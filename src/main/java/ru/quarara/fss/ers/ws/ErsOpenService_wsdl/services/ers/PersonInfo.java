/*
 * Holds one person's data as two optional parts, a short form and a full form, each its own bean,
 * and lets Apache Axis write and read it as the personInfo schema type through the metadata built
 * in the static block. Callers fill it through the setters, or the BeanDeserializer does. equals
 * and hashCode compare and hash both parts, using per-instance state to stop endless recursion.
 * Nothing here checks whether one part, both or neither is set.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * A person given either in full or, when the data are concealed, in short.
 */
public class PersonInfo  implements java.io.Serializable {
    /**
     * Optional part. With minOccurs 0 and nillable false in the metadata below, a null value has
     * no element to stand for it.
     */
    private ShortPersonInfo shortInfo;

    private FullPersonInfo fullInfo;

    /**
     * The public no-argument constructor is needed by the bean deserializer, which creates an
     * empty instance and then calls the setters.
     */
    public PersonInfo() {
    }


    /**
     * Gets the shortInfo value for this PersonInfo.
     * 
     * @return shortInfo
     */
    public ShortPersonInfo getShortInfo() {
        return shortInfo;
    }


    /**
     * Sets the shortInfo value for this PersonInfo.
     * 
     * @param shortInfo
     */
    public void setShortInfo(ShortPersonInfo shortInfo) {
        this.shortInfo = shortInfo;
    }


    /**
     * Gets the fullInfo value for this PersonInfo.
     * 
     * @return fullInfo
     */
    public FullPersonInfo getFullInfo() {
        return fullInfo;
    }


    /**
     * Sets the fullInfo value for this PersonInfo.
     * 
     * @param fullInfo
     */
    public void setFullInfo(FullPersonInfo fullInfo) {
        this.fullInfo = fullInfo;
    }

    /**
     * Holds the object this instance is being compared with, or null when no comparison is
     * running. A re-entrant call on the same thread, as in a cyclic graph, can then return at once
     * instead of recursing forever.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof, so null yields false here.
        if (!(obj instanceof PersonInfo)) return false;
        PersonInfo other = (PersonInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry during a comparison returns true only for the object already in progress. For
        // example, a.equals(b) that loops back into a.equals(b) returns true there, and the outer
        // call decides on the remaining fields.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each part matches when both sides are null, or when this side's value equals the
        // other's. A null here against a set value there is unequal.
        _equals = true && 
            ((this.shortInfo==null && other.getShortInfo()==null) || 
             (this.shortInfo!=null &&
              this.shortInfo.equals(other.getShortInfo()))) &&
            ((this.fullInfo==null && other.getFullInfo()==null) || 
             (this.fullInfo!=null &&
              this.fullInfo.equals(other.getFullInfo())));
        // Cleared so that the next comparison starts without a guard.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashing is under way. A re-entrant call returns 0, so cycles end.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null part's hash, so with both parts null the result is 1.
        // The sum wraps silently on int overflow.
        int _hashCode = 1;
        if (getShortInfo() != null) {
            _hashCode += getShortInfo().hashCode();
        }
        if (getFullInfo() != null) {
            _hashCode += getFullInfo().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PersonInfo.class, true);

    static {
        // Static initialisers run in textual order, so typeDesc already exists here. The type name
        // is in the services/ers namespace, while the child element names below use the empty
        // namespace and so are unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "personInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("shortInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "shortInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "shortPersonInfo"));
        // minOccurs 0 lets the element be absent on input.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("fullInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "fullInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "fullPersonInfo"));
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
        // mechType is not used. Each call builds a new serializer that walks the bean's properties
        // as described by typeDesc.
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

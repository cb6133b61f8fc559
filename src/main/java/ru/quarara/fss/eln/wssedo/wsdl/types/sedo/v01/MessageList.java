/*
 * Wraps a count and an array of MessageInfo beans as the sedo v01 MessageList XML type for Apache
 * Axis. The count and the array are set separately and nothing keeps messageCount equal to the
 * array length, so a caller building a list must set both. The static typeDesc maps the array to
 * an optional element that may repeat without bound, each item being a MessageInfo. equals and
 * hashCode delegate per element to MessageInfo and use the same re-entry guards.
 */
package ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01;

/**
 * Список сообщений с их количеством.
 */
public class MessageList  implements java.io.Serializable {
    /**
     * Boxed Integer, so it may be null even while the array holds items; it is compared and hashed
     * by value only, never checked against the array.
     */
    private java.lang.Integer messageCount;

    private MessageInfo[] messageList;

    public MessageList() {
    }

    public MessageList(
           java.lang.Integer messageCount,
           MessageInfo[] messageList) {
           this.messageCount = messageCount;
           this.messageList = messageList;
    }


    /**
     * Gets the messageCount value for this MessageList.
     * 
     * @return messageCount
     */
    public java.lang.Integer getMessageCount() {
        return messageCount;
    }


    /**
     * Sets the messageCount value for this MessageList.
     * 
     * @param messageCount
     */
    public void setMessageCount(java.lang.Integer messageCount) {
        this.messageCount = messageCount;
    }


    /**
     * Gets the messageList value for this MessageList.
     * 
     * @return messageList
     */
    public MessageInfo[] getMessageList() {
        return messageList;
    }


    /**
     * Sets the messageList value for this MessageList.
     * 
     * @param messageList
     */
    public void setMessageList(MessageInfo[] messageList) {
        this.messageList = messageList;
    }

    /**
     * Reads straight from the array: throws NullPointerException when no array is set and
     * ArrayIndexOutOfBoundsException for an index outside 0 to length minus one.
     */
    public MessageInfo getMessageList(int i) {
        return this.messageList[i];
    }

    /**
     * Writes into the existing array only and cannot grow it, so an index equal to the length
     * fails; set the whole array first with setMessageList(MessageInfo[]).
     */
    public void setMessageList(int i, MessageInfo _value) {
        this.messageList[i] = _value;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MessageList)) return false;
        MessageList other = (MessageList) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals compares the arrays element by element in order using MessageInfo.equals.
        // A null array and an empty array count as different here, though both leave the hash
        // unchanged.
        _equals = true && 
            ((this.messageCount==null && other.getMessageCount()==null) || 
             (this.messageCount!=null &&
              this.messageCount.equals(other.getMessageCount()))) && 
            ((this.messageList==null && other.getMessageList()==null) || 
             (this.messageList!=null &&
              java.util.Arrays.equals(this.messageList, other.getMessageList())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getMessageCount() != null) {
            _hashCode += getMessageCount().hashCode();
        }
        if (getMessageList() != null) {
            // Adds the hash of each non-null element, skipping nulls and nested arrays. There is
            // no order weighting, so two arrays with the same beans in a different order hash
            // alike while equals still tells them apart.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMessageList());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMessageList(), i);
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
        new org.apache.axis.description.TypeDesc(MessageList.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "MessageList"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("messageCount");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "messageCount"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("messageList");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "messageList"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "MessageInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Unbounded with minOccurs 0, so the list may carry any number of MessageInfo elements,
        // including none.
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

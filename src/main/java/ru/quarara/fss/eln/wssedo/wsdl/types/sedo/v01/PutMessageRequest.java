/*
 * Holds the data for handing over one message: an interaction type number, recipient and message
 * type strings, the message text and a SystemInfo block. It is mapped for Apache Axis to the sedo
 * v01 PutMessageRequest XML type. The bean stores the message string exactly as given, so any
 * Base64 encoding must be done by the caller before the constructor or setMessage. interactionType
 * is the only primitive field, so it is never null and is 0 after the no-argument constructor.
 * equals and hashCode combine all five fields with the same re-entry guards as the other beans.
 */
package ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01;

/**
 * Сдача сообщения; message - XML сообщения в кодировке Base64.
 */
public class PutMessageRequest  implements java.io.Serializable {
    /**
     * Primitive int: a bean from the no-argument constructor, or one deserialized without this
     * element, holds 0, which cannot be told apart from an explicit 0.
     */
    private int interactionType;

    private String recipientId;

    private String messageType;

    /**
     * Holds the payload text unchanged; nothing here encodes, decodes or checks it, and its full
     * length goes into equals and hashCode.
     */
    private String message;

    /**
     * A type from this package; equality and hashing of the request delegate to its equals and
     * hashCode.
     */
    private SystemInfo systemInfo;

    /**
     * Leaves interactionType at 0 and every reference field null; Axis deserialization creates the
     * bean this way before calling the setters.
     */
    public PutMessageRequest() {
    }

    /**
     * Assigns the five arguments directly; the SystemInfo passed in stays shared with the caller.
     */
    public PutMessageRequest(
           int interactionType,
           String recipientId,
           String messageType,
           String message,
           SystemInfo systemInfo) {
           this.interactionType = interactionType;
           this.recipientId = recipientId;
           this.messageType = messageType;
           this.message = message;
           this.systemInfo = systemInfo;
    }


    /**
     * Gets the interactionType value for this PutMessageRequest.
     * 
     * @return interactionType
     */
    public int getInteractionType() {
        return interactionType;
    }


    /**
     * Sets the interactionType value for this PutMessageRequest.
     * 
     * @param interactionType
     */
    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }


    /**
     * Gets the recipientId value for this PutMessageRequest.
     * 
     * @return recipientId
     */
    public String getRecipientId() {
        return recipientId;
    }


    /**
     * Sets the recipientId value for this PutMessageRequest.
     * 
     * @param recipientId
     */
    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }


    /**
     * Gets the messageType value for this PutMessageRequest.
     * 
     * @return messageType
     */
    public String getMessageType() {
        return messageType;
    }


    /**
     * Sets the messageType value for this PutMessageRequest.
     * 
     * @param messageType
     */
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }


    /**
     * Gets the message value for this PutMessageRequest.
     * 
     * @return message
     */
    public String getMessage() {
        return message;
    }


    /**
     * Sets the message value for this PutMessageRequest.
     * 
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Gets the systemInfo value for this PutMessageRequest.
     * 
     * @return systemInfo
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }


    /**
     * Sets the systemInfo value for this PutMessageRequest.
     * 
     * @param systemInfo
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    /**
     * Holds the object an equals call on this instance is still comparing, so a recursive call
     * back into it returns at once instead of looping.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof PutMessageRequest)) return false;
        PutMessageRequest other = (PutMessageRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // interactionType is compared with == since it cannot be null. The strings and SystemInfo
        // use the null-safe test where both null is a match, and the chain stops at the first
        // difference.
        _equals = true && 
            this.interactionType == other.getInteractionType() && 
            ((this.recipientId==null && other.getRecipientId()==null) || 
             (this.recipientId!=null &&
              this.recipientId.equals(other.getRecipientId()))) && 
            ((this.messageType==null && other.getMessageType()==null) || 
             (this.messageType!=null &&
              this.messageType.equals(other.getMessageType()))) && 
            ((this.message==null && other.getMessage()==null) || 
             (this.message!=null &&
              this.message.equals(other.getMessage()))) && 
            ((this.systemInfo==null && other.getSystemInfo()==null) || 
             (this.systemInfo!=null &&
              this.systemInfo.equals(other.getSystemInfo())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set only while hashCode is running here; a nested call returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // The int is added as is: interactionType 3 with every other field null hashes to 1 + 3 =
        // 4, and interactionType -1 with all nulls hashes to 0, the same value a re-entrant call
        // returns.
        _hashCode += getInteractionType();
        if (getRecipientId() != null) {
            _hashCode += getRecipientId().hashCode();
        }
        if (getMessageType() != null) {
            _hashCode += getMessageType().hashCode();
        }
        if (getMessage() != null) {
            _hashCode += getMessage().hashCode();
        }
        if (getSystemInfo() != null) {
            _hashCode += getSystemInfo().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PutMessageRequest.class, true);

    static {
        // Registers five element descriptors in field order. None calls setMinOccurs, so every
        // element keeps the descriptor's default, unlike the optional elements in MessageInfo.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "PutMessageRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("interactionType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "interactionType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("recipientId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "recipientId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("messageType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "messageType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("message");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "message"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("systemInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "systemInfo"));
        // systemInfo is the only nested complex element, typed by the sedo v01 SystemInfo QName
        // rather than an XML Schema built-in type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "SystemInfo"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor, the same object for every caller.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Creates a new BeanSerializer per call, pairing the given types with the shared typeDesc.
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
        // Creates a new BeanDeserializer per call; it reads the five described elements and fills
        // a bean made with the no-argument constructor.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

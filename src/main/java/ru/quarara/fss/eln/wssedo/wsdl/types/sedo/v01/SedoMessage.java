/*
 * Holds one message as received: uuid, messageType, recipientId, regNumSfr, the message text, an
 * expiry date and a confirmation flag. These are mapped for Apache Axis to the sedo v01
 * SedoMessage XML type. It shares six fields with MessageInfo but has message where MessageInfo
 * has messageDate. The two classes are unrelated, so a SedoMessage never equals a MessageInfo with
 * the same values. The bean keeps message exactly as given, so decoding any Base64 content is left
 * to the caller. The static typeDesc drives the Axis serializer and deserializer, while equals and
 * hashCode cover all seven fields under per-instance re-entry guards.
 */
package ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01;

/**
 * Полученное сообщение; message - XML сообщения в кодировке Base64.
 */
public class SedoMessage  implements java.io.Serializable {
    /**
     * Mapped to the uuid string element and compared with String.equals, so case and surrounding
     * spaces matter when two messages are matched.
     */
    private String uuid;

    private String messageType;

    private String recipientId;

    private String regNumSfr;

    /**
     * Payload text kept exactly as received; it takes part in equals and hashCode, so the first
     * hash walks the whole string, after which String reuses its cached hash.
     */
    private String message;

    /**
     * Held as java.util.Date and optional in the metadata, so null when the element is absent. The
     * getter returns this same Date object, so changing the result alters the bean.
     */
    private java.util.Date expiryDate;

    /**
     * Boxed so an absent element stays null; null, TRUE and FALSE add 0, 1231 and 1237 to the hash
     * respectively.
     */
    private java.lang.Boolean needConfirm;

    /**
     * Leaves every field null; Axis bean deserialization creates the object this way and fills it
     * through the setters.
     */
    public SedoMessage() {
    }

    /**
     * Assigns the seven arguments by reference with no copying, so the Date passed in remains
     * shared with the caller.
     */
    public SedoMessage(
           String uuid,
           String messageType,
           String recipientId,
           String regNumSfr,
           String message,
           java.util.Date expiryDate,
           java.lang.Boolean needConfirm) {
           this.uuid = uuid;
           this.messageType = messageType;
           this.recipientId = recipientId;
           this.regNumSfr = regNumSfr;
           this.message = message;
           this.expiryDate = expiryDate;
           this.needConfirm = needConfirm;
    }


    /**
     * Gets the uuid value for this SedoMessage.
     * 
     * @return uuid
     */
    public String getUuid() {
        return uuid;
    }


    /**
     * Sets the uuid value for this SedoMessage.
     * 
     * @param uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    /**
     * Gets the messageType value for this SedoMessage.
     * 
     * @return messageType
     */
    public String getMessageType() {
        return messageType;
    }


    /**
     * Sets the messageType value for this SedoMessage.
     * 
     * @param messageType
     */
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }


    /**
     * Gets the recipientId value for this SedoMessage.
     * 
     * @return recipientId
     */
    public String getRecipientId() {
        return recipientId;
    }


    /**
     * Sets the recipientId value for this SedoMessage.
     * 
     * @param recipientId
     */
    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }


    /**
     * Gets the regNumSfr value for this SedoMessage.
     * 
     * @return regNumSfr
     */
    public String getRegNumSfr() {
        return regNumSfr;
    }


    /**
     * Sets the regNumSfr value for this SedoMessage.
     * 
     * @param regNumSfr
     */
    public void setRegNumSfr(String regNumSfr) {
        this.regNumSfr = regNumSfr;
    }


    /**
     * Gets the message value for this SedoMessage.
     * 
     * @return message
     */
    public String getMessage() {
        return message;
    }


    /**
     * Sets the message value for this SedoMessage.
     * 
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Gets the expiryDate value for this SedoMessage.
     * 
     * @return expiryDate
     */
    public java.util.Date getExpiryDate() {
        return expiryDate;
    }


    /**
     * Sets the expiryDate value for this SedoMessage.
     * 
     * @param expiryDate
     */
    public void setExpiryDate(java.util.Date expiryDate) {
        this.expiryDate = expiryDate;
    }


    /**
     * Gets the needConfirm value for this SedoMessage.
     * 
     * @return needConfirm
     */
    public java.lang.Boolean getNeedConfirm() {
        return needConfirm;
    }


    /**
     * Sets the needConfirm value for this SedoMessage.
     * 
     * @param needConfirm
     */
    public void setNeedConfirm(java.lang.Boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    /**
     * Holds the argument of an equals call in progress on this instance, or null; a cycle of beans
     * that leads back here ends at the check below instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SedoMessage)) return false;
        SedoMessage other = (SedoMessage) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // During a comparison already under way, only the same argument object counts as equal;
        // any other object gets false without its fields being read.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Null-safe per field: both null is a match, exactly one null is a mismatch, otherwise the
        // field's equals decides. A message with uuid "x" against one with uuid null fails on the
        // first test, and no later field is read.
        _equals = true && 
            ((this.uuid==null && other.getUuid()==null) || 
             (this.uuid!=null &&
              this.uuid.equals(other.getUuid()))) && 
            ((this.messageType==null && other.getMessageType()==null) || 
             (this.messageType!=null &&
              this.messageType.equals(other.getMessageType()))) && 
            ((this.recipientId==null && other.getRecipientId()==null) || 
             (this.recipientId!=null &&
              this.recipientId.equals(other.getRecipientId()))) && 
            ((this.regNumSfr==null && other.getRegNumSfr()==null) || 
             (this.regNumSfr!=null &&
              this.regNumSfr.equals(other.getRegNumSfr()))) && 
            ((this.message==null && other.getMessage()==null) || 
             (this.message!=null &&
              this.message.equals(other.getMessage()))) && 
            ((this.expiryDate==null && other.getExpiryDate()==null) || 
             (this.expiryDate!=null &&
              this.expiryDate.equals(other.getExpiryDate()))) && 
            ((this.needConfirm==null && other.getNeedConfirm()==null) || 
             (this.needConfirm!=null &&
              this.needConfirm.equals(other.getNeedConfirm())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance; a re-entrant call returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash: a bean with only messageType "A" set
        // hashes to 1 + 65 = 66, and the same "A" placed in recipientId instead gives the same 66.
        // Overflow wraps silently.
        int _hashCode = 1;
        if (getUuid() != null) {
            _hashCode += getUuid().hashCode();
        }
        if (getMessageType() != null) {
            _hashCode += getMessageType().hashCode();
        }
        if (getRecipientId() != null) {
            _hashCode += getRecipientId().hashCode();
        }
        if (getRegNumSfr() != null) {
            _hashCode += getRegNumSfr().hashCode();
        }
        if (getMessage() != null) {
            _hashCode += getMessage().hashCode();
        }
        if (getExpiryDate() != null) {
            _hashCode += getExpiryDate().hashCode();
        }
        if (getNeedConfirm() != null) {
            _hashCode += getNeedConfirm().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SedoMessage.class, true);

    static {
        // Must follow the static typeDesc initializer, because static initializers run in textual
        // order and this block calls methods on typeDesc. Elements are added in field order, each
        // with a sedo v01 QName, an XML Schema type and no nil form.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "SedoMessage"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("uuid");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "uuid"));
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
        elemField.setFieldName("recipientId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "recipientId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("regNumSfr");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "regNumSfr"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Only regNumSfr, expiryDate and needConfirm are set to minOccurs 0, so only these three
        // may be missing from the XML; uuid, messageType, recipientId and message keep the
        // descriptor's default.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("message");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "message"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("expiryDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "expiryDate"));
        // Typed xsd:date rather than dateTime, so the XML type carries a calendar day with no time
        // of day, even though the Java field is a full Date.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("needConfirm");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "needConfirm"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the static descriptor itself; a change made through it affects serialization of
        // every SedoMessage.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanSerializer on each call from the requested Java and XML types and the
        // shared typeDesc, so the elements registered above are written.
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
        // Builds a new BeanDeserializer on each call; it reads the seven described elements into
        // an instance made with the no-argument constructor.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

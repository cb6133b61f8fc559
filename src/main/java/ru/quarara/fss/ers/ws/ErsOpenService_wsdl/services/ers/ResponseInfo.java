/*
 * Carries a request id, a request status and a processing result, and because it extends AxisFault
 * it is a throwable Axis fault as well as a data bean. The three properties are described in one
 * static TypeDesc, which getSerializer and getDeserializer pass to Axis bean (de)serializers.
 * writeDetails uses that mapping to put the same three values into the fault detail. equals and
 * hashCode work on those three values rather than on exception identity, and each is guarded by a
 * per-instance flag so cyclic graphs do not recurse forever.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Answer to a request: its id, status and processing result. Also the fault of every operation.
 */
public class ResponseInfo extends org.apache.axis.AxisFault  implements java.io.Serializable {
    /**
     * Plain string that is neither parsed nor checked here; null means the element was absent.
     */
    private java.lang.String requestId;

    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicRequestStatus requestStatus;

    private ProcessingResult processingResult;

    public ResponseInfo() {
    }


    /**
     * Gets the requestId value for this ResponseInfo.
     * 
     * @return requestId
     */
    public java.lang.String getRequestId() {
        return requestId;
    }


    /**
     * Sets the requestId value for this ResponseInfo.
     * 
     * @param requestId
     */
    public void setRequestId(java.lang.String requestId) {
        this.requestId = requestId;
    }


    /**
     * Gets the requestStatus value for this ResponseInfo.
     * 
     * @return requestStatus
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicRequestStatus getRequestStatus() {
        return requestStatus;
    }


    /**
     * Sets the requestStatus value for this ResponseInfo.
     * 
     * @param requestStatus
     */
    public void setRequestStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicRequestStatus requestStatus) {
        this.requestStatus = requestStatus;
    }


    /**
     * Gets the processingResult value for this ResponseInfo.
     * 
     * @return processingResult
     */
    public ProcessingResult getProcessingResult() {
        return processingResult;
    }


    /**
     * Sets the processingResult value for this ResponseInfo.
     * 
     * @param processingResult
     */
    public void setProcessingResult(ProcessingResult processingResult) {
        this.processingResult = processingResult;
    }

    /**
     * Holds the object being compared while equals runs, so a re-entrant call for the same pair
     * answers by identity. It is cleared before returning, and equals is synchronized so two
     * threads do not share it mid-comparison.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ResponseInfo)) return false;
        ResponseInfo other = (ResponseInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Compares requestId, requestStatus and processingResult by value, where both-null counts
        // as equal. Inherited exception state plays no part, so two separately created faults with
        // the same three values are equal.
        _equals = true && 
            ((this.requestId==null && other.getRequestId()==null) || 
             (this.requestId!=null &&
              this.requestId.equals(other.getRequestId()))) &&
            ((this.requestStatus==null && other.getRequestStatus()==null) || 
             (this.requestStatus!=null &&
              this.requestStatus.equals(other.getRequestStatus()))) &&
            ((this.processingResult==null && other.getProcessingResult()==null) || 
             (this.processingResult!=null &&
              this.processingResult.equals(other.getProcessingResult())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * A true flag makes a re-entrant hashCode return 0, which ends a cycle instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash. For example, a requestId of "a" (hash
        // 97) with the other two fields null gives 98.
        int _hashCode = 1;
        if (getRequestId() != null) {
            _hashCode += getRequestId().hashCode();
        }
        if (getRequestStatus() != null) {
            _hashCode += getRequestStatus().hashCode();
        }
        if (getProcessingResult() != null) {
            _hashCode += getProcessingResult().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ResponseInfo.class, true);

    static {
        // Only the three declared fields are described, each optional and non-nillable, so a null
        // one can be left out of the XML.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requestId");
        elemField.setXmlName(new javax.xml.namespace.QName("", "requestId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requestStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "requestStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicRequestStatus"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("processingResult");
        elemField.setXmlName(new javax.xml.namespace.QName("", "processingResult"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "processingResult"));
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


    /**
     * Writes the wsdl:fault detail of this fault.
     */
    public void writeDetails(javax.xml.namespace.QName qname, org.apache.axis.encoding.SerializationContext context) throws java.io.IOException {
        // Axis calls this while writing a fault. It serializes this object under the given element
        // name with no extra attributes, so the detail carries requestId, requestStatus and
        // processingResult through the bean serializer mapped for this type.
        context.serialize(qname, null, this);
    }
}

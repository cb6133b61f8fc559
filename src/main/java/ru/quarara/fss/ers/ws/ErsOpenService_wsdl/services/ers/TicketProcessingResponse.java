/*
 * Holds one ticket of a register together with its processing messages, as a bean that Apache Axis
 * maps to and from the XML type ticketProcessingResponse: an int ticket number, the ERS number, a
 * contract service type, a ticket status and an array of ProcessingInfo results. The static
 * typeDesc, built when the class loads, gives every field an optional unqualified element and
 * names each array entry "result"; the static factory methods pass it to a new bean serializer or
 * deserializer. equals and hashCode cover all five fields, and guard fields stop a nested call on
 * the same object from recursing without end.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * A ticket of a register with its processing messages.
 */
public class TicketProcessingResponse  implements java.io.Serializable {
    /**
     * A primitive field, so it has no null state; a ticket number that was never set reads as 0
     * and compares and hashes as 0.
     */
    private int ticketNumber;

    private java.math.BigInteger ersNumber;

    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType contractServiceType;

    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus ticketStatus;

    /**
     * The array is stored and returned as the same reference without copying, so later changes to
     * it by a caller show through in equals and hashCode.
     */
    private ProcessingInfo[] processingResult;

    public TicketProcessingResponse() {
    }


    /**
     * Gets the ticketNumber value for this TicketProcessingResponse.
     * 
     * @return ticketNumber
     */
    public int getTicketNumber() {
        return ticketNumber;
    }


    /**
     * Sets the ticketNumber value for this TicketProcessingResponse.
     * 
     * @param ticketNumber
     */
    public void setTicketNumber(int ticketNumber) {
        this.ticketNumber = ticketNumber;
    }


    /**
     * Gets the ersNumber value for this TicketProcessingResponse.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this TicketProcessingResponse.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the contractServiceType value for this TicketProcessingResponse.
     * 
     * @return contractServiceType
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType getContractServiceType() {
        return contractServiceType;
    }


    /**
     * Sets the contractServiceType value for this TicketProcessingResponse.
     * 
     * @param contractServiceType
     */
    public void setContractServiceType(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType contractServiceType) {
        this.contractServiceType = contractServiceType;
    }


    /**
     * Gets the ticketStatus value for this TicketProcessingResponse.
     * 
     * @return ticketStatus
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus getTicketStatus() {
        return ticketStatus;
    }


    /**
     * Sets the ticketStatus value for this TicketProcessingResponse.
     * 
     * @param ticketStatus
     */
    public void setTicketStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus ticketStatus) {
        this.ticketStatus = ticketStatus;
    }


    /**
     * Gets the processingResult value for this TicketProcessingResponse.
     * 
     * @return processingResult
     */
    public ProcessingInfo[] getProcessingResult() {
        return processingResult;
    }


    /**
     * Sets the processingResult value for this TicketProcessingResponse.
     * 
     * @param processingResult
     */
    public void setProcessingResult(ProcessingInfo[] processingResult) {
        this.processingResult = processingResult;
    }

    /**
     * Holds the argument for the length of one equals call. While it is set, a nested equals on
     * this object only answers whether it got that same argument, which ends recursion through
     * cycles in the result array.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof TicketProcessingResponse)) return false;
        TicketProcessingResponse other = (TicketProcessingResponse) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // ticketNumber is compared with ==, and the object fields match when both are null or
        // equal. processingResult uses Arrays.equals, which needs the same length and pairwise
        // equal results in the same order, and a null array never equals an empty one.
        _equals = true && 
            this.ticketNumber == other.getTicketNumber() &&
            ((this.ersNumber==null && other.getErsNumber()==null) || 
             (this.ersNumber!=null &&
              this.ersNumber.equals(other.getErsNumber()))) &&
            ((this.contractServiceType==null && other.getContractServiceType()==null) || 
             (this.contractServiceType!=null &&
              this.contractServiceType.equals(other.getContractServiceType()))) &&
            ((this.ticketStatus==null && other.getTicketStatus()==null) || 
             (this.ticketStatus!=null &&
              this.ticketStatus.equals(other.getTicketStatus()))) &&
            ((this.processingResult==null && other.getProcessingResult()==null) || 
             (this.processingResult!=null &&
              java.util.Arrays.equals(this.processingResult, other.getProcessingResult())));
        // Cleared before returning, so the next top-level call compares in full again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running; a re-entrant call returns 0, so a cycle adds nothing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is a sum that starts at 1, and the int ticket number is added directly. For
        // example, ticketNumber 3, ersNumber 5 and every other field null give 1 + 3 + 5 = 9, and
        // an overflowing sum wraps around.
        int _hashCode = 1;
        _hashCode += getTicketNumber();
        if (getErsNumber() != null) {
            _hashCode += getErsNumber().hashCode();
        }
        if (getContractServiceType() != null) {
            _hashCode += getContractServiceType().hashCode();
        }
        if (getTicketStatus() != null) {
            _hashCode += getTicketStatus().hashCode();
        }
        if (getProcessingResult() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getProcessingResult());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getProcessingResult(), i);
                // Null entries and nested arrays add nothing, so a null result array and an empty
                // one hash the same although equals separates them.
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
        new org.apache.axis.description.TypeDesc(TicketProcessingResponse.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketProcessingResponse"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticketNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticketNumber"));
        // The ticket number maps to xsd:int, while the ERS number below maps to the unbounded
        // xsd:integer.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        // minOccurs 0 lets the element be left out of the XML, and nillable false gives it no
        // xsi:nil form; every field in this block uses these settings.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("contractServiceType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "contractServiceType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicContractServiceType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticketStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticketStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicTicketStatus"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("processingResult");
        elemField.setXmlName(new javax.xml.namespace.QName("", "processingResult"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "processingInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Each ProcessingInfo is written as its own element named result inside processingResult,
        // not under its type name.
        elemField.setItemQName(new javax.xml.namespace.QName("", "result"));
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
        // mechType is not used; each call returns a new serializer built on the shared typeDesc.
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
        // Each call returns a new deserializer that fills a bean through its setters, following
        // the field descriptions in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

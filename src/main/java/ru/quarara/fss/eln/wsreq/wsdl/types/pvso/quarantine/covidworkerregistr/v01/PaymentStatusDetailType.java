/*
 * Reports the payment state of one registry document, keyed by its batch number, with the date of
 * that state and the amount paid, and describes to Apache Axis how to map it to XML. The fields
 * are plain bean properties with no validation. equals and hashCode use the same four fields, so
 * beans that are equal also hash alike. The static block registers the four element descriptors
 * once when the class loads. The serializer factories share that descriptor.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

/**
 * Статус выплаты по документу реестра.
 */
public class PaymentStatusDetailType  implements java.io.Serializable {
    /**
     * The only element the descriptor does not mark as optional.
     */
    private String batchNo;

    /**
     * Optional in the XML and null when absent. Its own equals and hashCode feed this bean's.
     */
    private PayStateType paymentState;

    /**
     * Kept by reference; a later change to the caller's Date alters this bean's equality and hash.
     */
    private java.util.Date stateDate;

    /**
     * BigDecimal equality is scale-sensitive, so 100.0 and 100.00 make two beans unequal and
     * usually give different hashes.
     */
    private java.math.BigDecimal paymentSum;

    public PaymentStatusDetailType() {
    }

    /**
     * Assigns the four fields by position with no checks; null is accepted for each of them.
     */
    public PaymentStatusDetailType(
           String batchNo,
           PayStateType paymentState,
           java.util.Date stateDate,
           java.math.BigDecimal paymentSum) {
           this.batchNo = batchNo;
           this.paymentState = paymentState;
           this.stateDate = stateDate;
           this.paymentSum = paymentSum;
    }


    /**
     * Gets the batchNo value for this PaymentStatusDetailType.
     * 
     * @return batchNo
     */
    public String getBatchNo() {
        return batchNo;
    }


    /**
     * Sets the batchNo value for this PaymentStatusDetailType.
     * 
     * @param batchNo
     */
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }


    /**
     * Gets the paymentState value for this PaymentStatusDetailType.
     * 
     * @return paymentState
     */
    public PayStateType getPaymentState() {
        return paymentState;
    }


    /**
     * Sets the paymentState value for this PaymentStatusDetailType.
     * 
     * @param paymentState
     */
    public void setPaymentState(PayStateType paymentState) {
        this.paymentState = paymentState;
    }


    /**
     * Gets the stateDate value for this PaymentStatusDetailType.
     * 
     * @return stateDate
     */
    public java.util.Date getStateDate() {
        return stateDate;
    }


    /**
     * Sets the stateDate value for this PaymentStatusDetailType.
     * 
     * @param stateDate
     */
    public void setStateDate(java.util.Date stateDate) {
        this.stateDate = stateDate;
    }


    /**
     * Gets the paymentSum value for this PaymentStatusDetailType.
     * 
     * @return paymentSum
     */
    public java.math.BigDecimal getPaymentSum() {
        return paymentSum;
    }


    /**
     * Sets the paymentSum value for this PaymentStatusDetailType.
     * 
     * @param paymentSum
     */
    public void setPaymentSum(java.math.BigDecimal paymentSum) {
        this.paymentSum = paymentSum;
    }

    /**
     * Reentry guard for equals. It holds the other object while fields are compared, so a nested
     * call back into this instance returns an identity check instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof also rejects null before the cast.
        if (!(obj instanceof PaymentStatusDetailType)) return false;
        PaymentStatusDetailType other = (PaymentStatusDetailType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Four null-safe checks joined with &&, which stop at the first mismatch. Two nulls match,
        // while null against a value does not. stateDate compares exact milliseconds, and
        // paymentSum compares value and scale together.
        _equals = true && 
            ((this.batchNo==null && other.getBatchNo()==null) || 
             (this.batchNo!=null &&
              this.batchNo.equals(other.getBatchNo()))) && 
            ((this.paymentState==null && other.getPaymentState()==null) || 
             (this.paymentState!=null &&
              this.paymentState.equals(other.getPaymentState()))) && 
            ((this.stateDate==null && other.getStateDate()==null) || 
             (this.stateDate!=null &&
              this.stateDate.equals(other.getStateDate()))) && 
            ((this.paymentSum==null && other.getPaymentSum()==null) || 
             (this.paymentSum!=null &&
              this.paymentSum.equals(other.getPaymentSum())));
        // Cleared so the next top-level call compares the fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Reentry guard for hashCode; a nested call during the computation returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field with int wraparound. With only
        // batchNo set the result is 1 + batchNo.hashCode(), and a bean with every field null
        // hashes to 1.
        int _hashCode = 1;
        if (getBatchNo() != null) {
            _hashCode += getBatchNo().hashCode();
        }
        if (getPaymentState() != null) {
            _hashCode += getPaymentState().hashCode();
        }
        if (getStateDate() != null) {
            _hashCode += getStateDate().hashCode();
        }
        if (getPaymentSum() != null) {
            _hashCode += getPaymentSum().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PaymentStatusDetailType.class, true);

    static {
        // Element names follow the Java field names so the bean serializer can pair each element
        // with its getter and setter.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "PaymentStatusDetailType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("batchNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "batchNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("paymentState");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "paymentState"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "PayStateType"));
        // paymentState, stateDate and paymentSum are marked optional, so a status can be sent with
        // only its batch number.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("stateDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "stateDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("paymentSum");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "paymentSum"));
        // xsd:decimal maps to the BigDecimal field, which keeps the scale as written in the XML.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"));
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
        // Creates a new bean serializer on each call, bound to the shared descriptor.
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
        // Creates a new bean deserializer on each call; it fills the fields through the setters
        // named by the descriptor.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

/*
 * Holds the figures for a payment calculation as a serializable bean exchanged through Apache
 * Axis. Plain getters and setters expose six fields. equals and hashCode compare and hash those
 * fields null-safely, and per-instance guard fields let them survive re-entrant calls. A static
 * TypeDesc, built once at class load, maps each field to an XML element and schema type. The
 * static getSerializer and getDeserializer factories pass that descriptor to new bean serializers,
 * so renaming a field means changing its ElementDesc to match.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

/**
 * Сведения для расчёта выплаты.
 */
public class CalculationDataType2023  implements java.io.Serializable {
    /**
     * Required in the schema: its ElementDesc leaves minOccurs at the default instead of setting
     * it to 0, unlike the five fields below.
     */
    private java.math.BigInteger categoryCode;

    /**
     * Optional element (minOccurs 0) that is also marked non-nillable, so a null value leaves the
     * element out of the XML rather than writing it as nil.
     */
    private java.math.BigDecimal calcDaysCount;

    /**
     * Nested bean of the schema type KfRegType; equals and hashCode below delegate to that type's
     * own implementations.
     */
    private KfRegType kfReg;

    /**
     * Decimal hour count. BigDecimal keeps the scale it was parsed or set with, and that scale
     * matters for equals below.
     */
    private java.math.BigDecimal workHoursByOrder;

    private java.math.BigDecimal workHoursByFact;

    /**
     * Optional decimal; like the other BigDecimal fields, it is compared by value and scale
     * together.
     */
    private java.math.BigDecimal paymentSum;

    public CalculationDataType2023() {
    }

    /**
     * Assigns every field as given, with no validation. The BigDecimal and KfRegType references
     * are shared with the caller, and a required categoryCode may still be null.
     */
    public CalculationDataType2023(
           java.math.BigInteger categoryCode,
           java.math.BigDecimal calcDaysCount,
           KfRegType kfReg,
           java.math.BigDecimal workHoursByOrder,
           java.math.BigDecimal workHoursByFact,
           java.math.BigDecimal paymentSum) {
           this.categoryCode = categoryCode;
           this.calcDaysCount = calcDaysCount;
           this.kfReg = kfReg;
           this.workHoursByOrder = workHoursByOrder;
           this.workHoursByFact = workHoursByFact;
           this.paymentSum = paymentSum;
    }


    /**
     * Gets the categoryCode value for this CalculationDataType2023.
     * 
     * @return categoryCode
     */
    public java.math.BigInteger getCategoryCode() {
        return categoryCode;
    }


    /**
     * Sets the categoryCode value for this CalculationDataType2023.
     * 
     * @param categoryCode
     */
    public void setCategoryCode(java.math.BigInteger categoryCode) {
        this.categoryCode = categoryCode;
    }


    /**
     * Gets the calcDaysCount value for this CalculationDataType2023.
     * 
     * @return calcDaysCount
     */
    public java.math.BigDecimal getCalcDaysCount() {
        return calcDaysCount;
    }


    /**
     * Sets the calcDaysCount value for this CalculationDataType2023.
     * 
     * @param calcDaysCount
     */
    public void setCalcDaysCount(java.math.BigDecimal calcDaysCount) {
        this.calcDaysCount = calcDaysCount;
    }


    /**
     * Gets the kfReg value for this CalculationDataType2023.
     * 
     * @return kfReg
     */
    public KfRegType getKfReg() {
        return kfReg;
    }


    /**
     * Sets the kfReg value for this CalculationDataType2023.
     * 
     * @param kfReg
     */
    public void setKfReg(KfRegType kfReg) {
        this.kfReg = kfReg;
    }


    /**
     * Gets the workHoursByOrder value for this CalculationDataType2023.
     * 
     * @return workHoursByOrder
     */
    public java.math.BigDecimal getWorkHoursByOrder() {
        return workHoursByOrder;
    }


    /**
     * Sets the workHoursByOrder value for this CalculationDataType2023.
     * 
     * @param workHoursByOrder
     */
    public void setWorkHoursByOrder(java.math.BigDecimal workHoursByOrder) {
        this.workHoursByOrder = workHoursByOrder;
    }


    /**
     * Gets the workHoursByFact value for this CalculationDataType2023.
     * 
     * @return workHoursByFact
     */
    public java.math.BigDecimal getWorkHoursByFact() {
        return workHoursByFact;
    }


    /**
     * Sets the workHoursByFact value for this CalculationDataType2023.
     * 
     * @param workHoursByFact
     */
    public void setWorkHoursByFact(java.math.BigDecimal workHoursByFact) {
        this.workHoursByFact = workHoursByFact;
    }


    /**
     * Gets the paymentSum value for this CalculationDataType2023.
     * 
     * @return paymentSum
     */
    public java.math.BigDecimal getPaymentSum() {
        return paymentSum;
    }


    /**
     * Sets the paymentSum value for this CalculationDataType2023.
     * 
     * @param paymentSum
     */
    public void setPaymentSum(java.math.BigDecimal paymentSum) {
        this.paymentSum = paymentSum;
    }

    /**
     * Set to the other object while a comparison is in progress and reset to null at its end; this
     * guard is per instance.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Compares the six fields pairwise: two nulls match, a null against a value does not, and
     * otherwise the value's own equals decides. BigDecimal.equals is scale-sensitive, so
     * paymentSum 100.0 against 100.00 makes the objects unequal even though compareTo would call
     * the amounts equal.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CalculationDataType2023)) return false;
        CalculationDataType2023 other = (CalculationDataType2023) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entered on this instance mid-comparison, which can happen on the same thread because
        // synchronized locks are reentrant. Identity with the object under comparison answers
        // instead of recursing again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Recorded before nested values are compared and cleared after, so only a call nested
        // inside this one sees it.
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.categoryCode==null && other.getCategoryCode()==null) || 
             (this.categoryCode!=null &&
              this.categoryCode.equals(other.getCategoryCode()))) && 
            ((this.calcDaysCount==null && other.getCalcDaysCount()==null) || 
             (this.calcDaysCount!=null &&
              this.calcDaysCount.equals(other.getCalcDaysCount()))) && 
            ((this.kfReg==null && other.getKfReg()==null) || 
             (this.kfReg!=null &&
              this.kfReg.equals(other.getKfReg()))) && 
            ((this.workHoursByOrder==null && other.getWorkHoursByOrder()==null) || 
             (this.workHoursByOrder!=null &&
              this.workHoursByOrder.equals(other.getWorkHoursByOrder()))) && 
            ((this.workHoursByFact==null && other.getWorkHoursByFact()==null) || 
             (this.workHoursByFact!=null &&
              this.workHoursByFact.equals(other.getWorkHoursByFact()))) && 
            ((this.paymentSum==null && other.getPaymentSum()==null) || 
             (this.paymentSum!=null &&
              this.paymentSum.equals(other.getPaymentSum())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Starts at 1 and adds the hash of each non-null field, so an all-null instance hashes to 1;
     * int addition wraps on overflow. Equal objects hold equal field values and so produce the
     * same sum, which keeps the contract with equals.
     */
    public synchronized int hashCode() {
        // A nested call during hashing contributes 0 instead of looping through a cycle.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getCategoryCode() != null) {
            _hashCode += getCategoryCode().hashCode();
        }
        if (getCalcDaysCount() != null) {
            _hashCode += getCalcDaysCount().hashCode();
        }
        if (getKfReg() != null) {
            _hashCode += getKfReg().hashCode();
        }
        if (getWorkHoursByOrder() != null) {
            _hashCode += getWorkHoursByOrder().hashCode();
        }
        if (getWorkHoursByFact() != null) {
            _hashCode += getWorkHoursByFact().hashCode();
        }
        if (getPaymentSum() != null) {
            _hashCode += getPaymentSum().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CalculationDataType2023.class, true);

    static {
        // Runs once at class load: it names the XML type, then appends one ElementDesc per field.
        // Each ElementDesc pairs the Java property name with an element QName in the same
        // namespace and an XML Schema type; integer maps to BigInteger and decimal to BigDecimal.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "CalculationDataType2023"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("categoryCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "categoryCode"));
        // No setMinOccurs call, so this element stays required.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("calcDaysCount");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "calcDaysCount"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"));
        // From here on every element sets minOccurs 0 and is optional.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("kfReg");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "kfReg"));
        // Typed by a schema type in this namespace rather than an XML Schema built-in, so
        // serialization relies on the mapping for KfRegType.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "KfRegType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("workHoursByOrder");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "workHoursByOrder"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("workHoursByFact");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "workHoursByFact"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("paymentSum");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "paymentSum"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static descriptor that both factories below also use.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Ignores mechType and builds a fresh BeanSerializer on each call from the requested Java
        // and XML types plus this class's typeDesc.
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
        // Works like getSerializer: each call builds a new BeanDeserializer, which fills the bean
        // through its setters according to typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

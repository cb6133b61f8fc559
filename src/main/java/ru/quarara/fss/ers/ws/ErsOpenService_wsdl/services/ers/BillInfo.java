/*
 * Holds one bill with its contract and bank account details, as a bean that Apache Axis turns into
 * and out of XML. Every property is a plain getter and setter pair with no checks, so any of them
 * may be null. equals and hashCode compare and combine all eleven properties. The static block
 * describes them for the bean serializer: id as an XML attribute of schema type ID, and the rest
 * as optional child elements. The serializer and deserializer factories both build on that one
 * static description.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * The bill; the Id is the reference of the accountant's signature.
 */
public class BillInfo  implements java.io.Serializable {
    /**
     * Mapped to an attribute rather than a child element; see the static block.
     */
    private org.apache.axis.types.Id id;

    /**
     * Like every String property here, kept exactly as given: the setter makes no length or format
     * check and accepts null.
     */
    private java.lang.String billNumber;

    /**
     * Kept by reference, so changing the Date passed to the setter or returned by the getter also
     * changes this bill's equals and hashCode.
     */
    private java.util.Date billDate;

    private java.lang.String billName;

    /**
     * Compared with BigDecimal.equals, which also checks scale, so amounts of 10.0 and 10.00 make
     * two bills unequal.
     */
    private java.math.BigDecimal billAmount;

    private java.lang.String contractNumber;

    private java.util.Date contractDate;

    private java.lang.String bankName;

    private java.lang.String bankBIK;

    private java.lang.String bankCheckingAcc;

    private java.lang.String bankCorrAcc;

    public BillInfo() {
    }


    /**
     * Gets the id value for this BillInfo.
     * 
     * @return id
     */
    public org.apache.axis.types.Id getId() {
        return id;
    }


    /**
     * Sets the id value for this BillInfo.
     * 
     * @param id
     */
    public void setId(org.apache.axis.types.Id id) {
        this.id = id;
    }


    /**
     * Gets the billNumber value for this BillInfo.
     * 
     * @return billNumber
     */
    public java.lang.String getBillNumber() {
        return billNumber;
    }


    /**
     * Sets the billNumber value for this BillInfo.
     * 
     * @param billNumber
     */
    public void setBillNumber(java.lang.String billNumber) {
        this.billNumber = billNumber;
    }


    /**
     * Gets the billDate value for this BillInfo.
     * 
     * @return billDate
     */
    public java.util.Date getBillDate() {
        return billDate;
    }


    /**
     * Sets the billDate value for this BillInfo.
     * 
     * @param billDate
     */
    public void setBillDate(java.util.Date billDate) {
        this.billDate = billDate;
    }


    /**
     * Gets the billName value for this BillInfo.
     * 
     * @return billName
     */
    public java.lang.String getBillName() {
        return billName;
    }


    /**
     * Sets the billName value for this BillInfo.
     * 
     * @param billName
     */
    public void setBillName(java.lang.String billName) {
        this.billName = billName;
    }


    /**
     * Gets the billAmount value for this BillInfo.
     * 
     * @return billAmount
     */
    public java.math.BigDecimal getBillAmount() {
        return billAmount;
    }


    /**
     * Sets the billAmount value for this BillInfo.
     * 
     * @param billAmount
     */
    public void setBillAmount(java.math.BigDecimal billAmount) {
        // Stores the instance as given with its scale intact, which matters to both equals and
        // hashCode.
        this.billAmount = billAmount;
    }


    /**
     * Gets the contractNumber value for this BillInfo.
     * 
     * @return contractNumber
     */
    public java.lang.String getContractNumber() {
        return contractNumber;
    }


    /**
     * Sets the contractNumber value for this BillInfo.
     * 
     * @param contractNumber
     */
    public void setContractNumber(java.lang.String contractNumber) {
        this.contractNumber = contractNumber;
    }


    /**
     * Gets the contractDate value for this BillInfo.
     * 
     * @return contractDate
     */
    public java.util.Date getContractDate() {
        return contractDate;
    }


    /**
     * Sets the contractDate value for this BillInfo.
     * 
     * @param contractDate
     */
    public void setContractDate(java.util.Date contractDate) {
        this.contractDate = contractDate;
    }


    /**
     * Gets the bankName value for this BillInfo.
     * 
     * @return bankName
     */
    public java.lang.String getBankName() {
        return bankName;
    }


    /**
     * Sets the bankName value for this BillInfo.
     * 
     * @param bankName
     */
    public void setBankName(java.lang.String bankName) {
        this.bankName = bankName;
    }


    /**
     * Gets the bankBIK value for this BillInfo.
     * 
     * @return bankBIK
     */
    public java.lang.String getBankBIK() {
        return bankBIK;
    }


    /**
     * Sets the bankBIK value for this BillInfo.
     * 
     * @param bankBIK
     */
    public void setBankBIK(java.lang.String bankBIK) {
        this.bankBIK = bankBIK;
    }


    /**
     * Gets the bankCheckingAcc value for this BillInfo.
     * 
     * @return bankCheckingAcc
     */
    public java.lang.String getBankCheckingAcc() {
        return bankCheckingAcc;
    }


    /**
     * Sets the bankCheckingAcc value for this BillInfo.
     * 
     * @param bankCheckingAcc
     */
    public void setBankCheckingAcc(java.lang.String bankCheckingAcc) {
        this.bankCheckingAcc = bankCheckingAcc;
    }


    /**
     * Gets the bankCorrAcc value for this BillInfo.
     * 
     * @return bankCorrAcc
     */
    public java.lang.String getBankCorrAcc() {
        return bankCorrAcc;
    }


    /**
     * Sets the bankCorrAcc value for this BillInfo.
     * 
     * @param bankCorrAcc
     */
    public void setBankCorrAcc(java.lang.String bankCorrAcc) {
        this.bankCorrAcc = bankCorrAcc;
    }

    /**
     * Set to the argument for the length of one comparison; a re-entrant equals on this object
     * during that time answers by identity with it and does not walk the fields again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof BillInfo)) return false;
        BillInfo other = (BillInfo) obj;
        if (obj == null) return false;
        // The same instance is equal without touching the guard or the field checks.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Must be set before the field comparisons, because any of them may lead back into equals
        // on this object. It is reset afterwards, so the next top-level call compares the fields
        // again.
        __equalsCalc = obj;
        boolean _equals;
        // Each clause treats two nulls as equal and a null on only one side as unequal; the &&
        // chain stops at the first property that differs.
        _equals = true && 
            ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId()))) &&
            ((this.billNumber==null && other.getBillNumber()==null) || 
             (this.billNumber!=null &&
              this.billNumber.equals(other.getBillNumber()))) &&
            ((this.billDate==null && other.getBillDate()==null) || 
             (this.billDate!=null &&
              this.billDate.equals(other.getBillDate()))) &&
            ((this.billName==null && other.getBillName()==null) || 
             (this.billName!=null &&
              this.billName.equals(other.getBillName()))) &&
            ((this.billAmount==null && other.getBillAmount()==null) || 
             (this.billAmount!=null &&
              this.billAmount.equals(other.getBillAmount()))) &&
            ((this.contractNumber==null && other.getContractNumber()==null) || 
             (this.contractNumber!=null &&
              this.contractNumber.equals(other.getContractNumber()))) &&
            ((this.contractDate==null && other.getContractDate()==null) || 
             (this.contractDate!=null &&
              this.contractDate.equals(other.getContractDate()))) &&
            ((this.bankName==null && other.getBankName()==null) || 
             (this.bankName!=null &&
              this.bankName.equals(other.getBankName()))) &&
            ((this.bankBIK==null && other.getBankBIK()==null) || 
             (this.bankBIK!=null &&
              this.bankBIK.equals(other.getBankBIK()))) &&
            ((this.bankCheckingAcc==null && other.getBankCheckingAcc()==null) || 
             (this.bankCheckingAcc!=null &&
              this.bankCheckingAcc.equals(other.getBankCheckingAcc()))) &&
            ((this.bankCorrAcc==null && other.getBankCorrAcc()==null) || 
             (this.bankCorrAcc!=null &&
              this.bankCorrAcc.equals(other.getBankCorrAcc())));
        // Reset whether the result is true or false, leaving the guard free for the next call.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call made while the sum below is being built returns 0, which keeps a cycle
        // from recursing without end.
        if (__hashCodeCalc) {
            return 0;
        }
        // Raised before any property hash is taken and lowered after the last one, so only calls
        // made in between see the guard.
        __hashCodeCalc = true;
        // Adds the hash of each non-null property to 1; nulls add nothing and int overflow wraps
        // around. With only billNumber "a" set the result is 98. With billNumber "a" and billName
        // "b" it is 196, and swapping the two values gives 196 again even though equals turns
        // false.
        int _hashCode = 1;
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        if (getBillNumber() != null) {
            _hashCode += getBillNumber().hashCode();
        }
        if (getBillDate() != null) {
            _hashCode += getBillDate().hashCode();
        }
        if (getBillName() != null) {
            _hashCode += getBillName().hashCode();
        }
        if (getBillAmount() != null) {
            // BigDecimal hashes include scale, matching equals: 10.0 (unscaled 100, scale 1) and
            // 10.00 (unscaled 1000, scale 2) give different hashes.
            _hashCode += getBillAmount().hashCode();
        }
        if (getContractNumber() != null) {
            _hashCode += getContractNumber().hashCode();
        }
        if (getContractDate() != null) {
            _hashCode += getContractDate().hashCode();
        }
        if (getBankName() != null) {
            _hashCode += getBankName().hashCode();
        }
        if (getBankBIK() != null) {
            _hashCode += getBankBIK().hashCode();
        }
        if (getBankCheckingAcc() != null) {
            _hashCode += getBankCheckingAcc().hashCode();
        }
        if (getBankCorrAcc() != null) {
            _hashCode += getBankCorrAcc().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BillInfo.class, true);

    static {
        // Names the XML type this bean maps to. The static block runs when the class is
        // initialised, so the description is complete before either factory can be called.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "billInfo"));
        // id is described with an AttributeDesc, so it is read and written as an attribute of the
        // bill element. It is typed as schema ID, whose values must be unique within one XML
        // document.
        org.apache.axis.description.AttributeDesc attrField = new org.apache.axis.description.AttributeDesc();
        attrField.setFieldName("id");
        // The attribute name is qualified with the WS-Security utility namespace, unlike the
        // unqualified element names below.
        attrField.setXmlName(new javax.xml.namespace.QName("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id"));
        attrField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "ID"));
        typeDesc.addFieldDesc(attrField);
        // Each element below has an unqualified name, minOccurs 0 so it may be absent, and
        // nillable false so it is not sent as nil. One variable is reused, each time with a fresh
        // ElementDesc.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("billNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "billNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("billDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "billDate"));
        // billDate and contractDate map to schema date, which has no time-of-day part.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("billName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "billName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("billAmount");
        elemField.setXmlName(new javax.xml.namespace.QName("", "billAmount"));
        // Maps billAmount to schema decimal, matching its BigDecimal field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("contractNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "contractNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("contractDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "contractDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("bankName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "bankName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("bankBIK");
        elemField.setXmlName(new javax.xml.namespace.QName("", "bankBIK"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("bankCheckingAcc");
        elemField.setXmlName(new javax.xml.namespace.QName("", "bankCheckingAcc"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("bankCorrAcc");
        elemField.setXmlName(new javax.xml.namespace.QName("", "bankCorrAcc"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static instance, so any change made through it affects every
        // serializer this class builds later.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanSerializer on each call; it reads the properties through the getters as
        // listed in typeDesc.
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
        // The deserializer relies on the public no-argument constructor and the setters to fill a
        // new bean from XML.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

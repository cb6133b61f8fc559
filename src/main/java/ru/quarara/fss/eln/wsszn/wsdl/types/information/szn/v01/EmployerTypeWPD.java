/*
 * Combines an employer's identity with conformRules, payment details, an equipped-jobs count, a
 * total subsidy amount and a worker array. The identity sits in an optional legalEntity part and
 * an optional ip part. The whole maps to the named XML type EmployerTypeWPD through Apache Axis.
 * The nested legalEntity and ip classes carry their own Axis metadata under the QNames that this
 * file's static block gives those fields, and that is how Axis finds the class for each nested
 * element. equals and hashCode reach into nested objects through their own equals and hashCode,
 * with per-instance flags that cut off re-entry through cycles.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Работодатель (рабочие места для инвалидов).
 */
public class EmployerTypeWPD  implements java.io.Serializable {
    /**
     * Nothing here enforces that only one of legalEntity and ip is set; each is stored and
     * compared independently.
     */
    private EmployerTypeWPDLegalEntity legalEntity;

    private EmployerTypeWPDIp ip;

    private ConformRulesType conformRules;

    private PaymentInfoType paymentInfo;

    /**
     * BigInteger and BigDecimal hold xsd integer and decimal values with no size limit.
     * BigDecimal.equals also compares scale, so a totalSubsidyAmount of 1.0 does not equal one of
     * 1.00 here, and their hashCodes differ too.
     */
    private java.math.BigInteger equippedJobsCount;

    private java.math.BigDecimal totalSubsidyAmount;

    /**
     * Null and an empty array are different states: equals matches null only with null, and an
     * empty array only with another empty array.
     */
    private WorkerListTypeWPDWorker[] workerList;

    /**
     * Leaves every reference null and the array unset, the state the Axis bean deserializer starts
     * from before it calls the setters.
     */
    public EmployerTypeWPD() {
    }

    /**
     * References are stored as given, including the workerList array, so later writes by the
     * caller into that array also change this object.
     */
    public EmployerTypeWPD(
           EmployerTypeWPDLegalEntity legalEntity,
           EmployerTypeWPDIp ip,
           ConformRulesType conformRules,
           PaymentInfoType paymentInfo,
           java.math.BigInteger equippedJobsCount,
           java.math.BigDecimal totalSubsidyAmount,
           WorkerListTypeWPDWorker[] workerList) {
           this.legalEntity = legalEntity;
           this.ip = ip;
           this.conformRules = conformRules;
           this.paymentInfo = paymentInfo;
           this.equippedJobsCount = equippedJobsCount;
           this.totalSubsidyAmount = totalSubsidyAmount;
           this.workerList = workerList;
    }


    /**
     * Gets the legalEntity value for this EmployerTypeWPD.
     * 
     * @return legalEntity
     */
    public EmployerTypeWPDLegalEntity getLegalEntity() {
        return legalEntity;
    }


    /**
     * Sets the legalEntity value for this EmployerTypeWPD.
     * 
     * @param legalEntity
     */
    public void setLegalEntity(EmployerTypeWPDLegalEntity legalEntity) {
        this.legalEntity = legalEntity;
    }


    /**
     * Gets the ip value for this EmployerTypeWPD.
     * 
     * @return ip
     */
    public EmployerTypeWPDIp getIp() {
        return ip;
    }


    /**
     * Sets the ip value for this EmployerTypeWPD.
     * 
     * @param ip
     */
    public void setIp(EmployerTypeWPDIp ip) {
        this.ip = ip;
    }


    /**
     * Gets the conformRules value for this EmployerTypeWPD.
     * 
     * @return conformRules
     */
    public ConformRulesType getConformRules() {
        return conformRules;
    }


    /**
     * Sets the conformRules value for this EmployerTypeWPD.
     * 
     * @param conformRules
     */
    public void setConformRules(ConformRulesType conformRules) {
        this.conformRules = conformRules;
    }


    /**
     * Gets the paymentInfo value for this EmployerTypeWPD.
     * 
     * @return paymentInfo
     */
    public PaymentInfoType getPaymentInfo() {
        return paymentInfo;
    }


    /**
     * Sets the paymentInfo value for this EmployerTypeWPD.
     * 
     * @param paymentInfo
     */
    public void setPaymentInfo(PaymentInfoType paymentInfo) {
        this.paymentInfo = paymentInfo;
    }


    /**
     * Gets the equippedJobsCount value for this EmployerTypeWPD.
     * 
     * @return equippedJobsCount
     */
    public java.math.BigInteger getEquippedJobsCount() {
        return equippedJobsCount;
    }


    /**
     * Sets the equippedJobsCount value for this EmployerTypeWPD.
     * 
     * @param equippedJobsCount
     */
    public void setEquippedJobsCount(java.math.BigInteger equippedJobsCount) {
        this.equippedJobsCount = equippedJobsCount;
    }


    /**
     * Gets the totalSubsidyAmount value for this EmployerTypeWPD.
     * 
     * @return totalSubsidyAmount
     */
    public java.math.BigDecimal getTotalSubsidyAmount() {
        return totalSubsidyAmount;
    }


    /**
     * Sets the totalSubsidyAmount value for this EmployerTypeWPD.
     * 
     * @param totalSubsidyAmount
     */
    public void setTotalSubsidyAmount(java.math.BigDecimal totalSubsidyAmount) {
        this.totalSubsidyAmount = totalSubsidyAmount;
    }


    /**
     * Gets the workerList value for this EmployerTypeWPD.
     * 
     * @return workerList
     */
    public WorkerListTypeWPDWorker[] getWorkerList() {
        // Returns the stored array itself, not a copy. Writing into it changes this object's
        // equals and hashCode results.
        return workerList;
    }


    /**
     * Sets the workerList value for this EmployerTypeWPD.
     * 
     * @param workerList
     */
    public void setWorkerList(WorkerListTypeWPDWorker[] workerList) {
        // Keeps the caller's array, so the caller and this object share one array after the call.
        this.workerList = workerList;
    }

    /**
     * Re-entry marker. A nested object compared below may call back into this instance's equals
     * through a cycle; while the marker holds the argument, that call answers by identity.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this instance only. instanceof rejects null and other types before the cast,
     * and an identity match skips the field walk.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof EmployerTypeWPD)) return false;
        EmployerTypeWPD other = (EmployerTypeWPD) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // An object field matches when both sides are null or its own equals agrees, so the
        // meaning of equality for legalEntity, ip, conformRules and paymentInfo comes from those
        // classes. workerList uses Arrays.equals: lengths must match and elements must be equal
        // pairwise, with null elements matching null. Example: [w1, w2] against [w1] fails on
        // length, while [w1, null] against [w1, null] matches.
        _equals = true && 
            ((this.legalEntity==null && other.getLegalEntity()==null) || 
             (this.legalEntity!=null &&
              this.legalEntity.equals(other.getLegalEntity()))) && 
            ((this.ip==null && other.getIp()==null) || 
             (this.ip!=null &&
              this.ip.equals(other.getIp()))) && 
            ((this.conformRules==null && other.getConformRules()==null) || 
             (this.conformRules!=null &&
              this.conformRules.equals(other.getConformRules()))) && 
            ((this.paymentInfo==null && other.getPaymentInfo()==null) || 
             (this.paymentInfo!=null &&
              this.paymentInfo.equals(other.getPaymentInfo()))) && 
            ((this.equippedJobsCount==null && other.getEquippedJobsCount()==null) || 
             (this.equippedJobsCount!=null &&
              this.equippedJobsCount.equals(other.getEquippedJobsCount()))) && 
            ((this.totalSubsidyAmount==null && other.getTotalSubsidyAmount()==null) || 
             (this.totalSubsidyAmount!=null &&
              this.totalSubsidyAmount.equals(other.getTotalSubsidyAmount()))) && 
            ((this.workerList==null && other.getWorkerList()==null) || 
             (this.workerList!=null &&
              java.util.Arrays.equals(this.workerList, other.getWorkerList())));
        // Cleared so the next call compares fields again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hashCode, including the nested beans' own
        // sums; int overflow wraps without error.
        int _hashCode = 1;
        if (getLegalEntity() != null) {
            _hashCode += getLegalEntity().hashCode();
        }
        if (getIp() != null) {
            _hashCode += getIp().hashCode();
        }
        if (getConformRules() != null) {
            _hashCode += getConformRules().hashCode();
        }
        if (getPaymentInfo() != null) {
            _hashCode += getPaymentInfo().hashCode();
        }
        if (getEquippedJobsCount() != null) {
            _hashCode += getEquippedJobsCount().hashCode();
        }
        if (getTotalSubsidyAmount() != null) {
            _hashCode += getTotalSubsidyAmount().hashCode();
        }
        // Walks the array through java.lang.reflect.Array, adding each element's hash and skipping
        // null elements and elements that are themselves arrays. Example: workers hashing to 10
        // and 20 add 30 whether the array is [10, 20], [20, 10] or [10, null, 20]. equals still
        // tells those arrays apart by order and length, which the hashCode contract allows.
        if (getWorkerList() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getWorkerList());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getWorkerList(), i);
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
        new org.apache.axis.description.TypeDesc(EmployerTypeWPD.class, true);

    static {
        // Binds the class to a globally named complex type. The nested parts instead use the >
        // form that marks anonymous types.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "EmployerTypeWPD"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("legalEntity");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "legalEntity"));
        // legalEntity and ip point at the anonymous types declared inside EmployerTypeWPD. Both
        // have minOccurs 0, so the metadata allows either, both or neither to appear.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", ">EmployerTypeWPD>legalEntity"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ip");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "ip"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", ">EmployerTypeWPD>ip"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // conformRules is the only element here without minOccurs 0, so it is the one element the
        // metadata keeps required.
        elemField.setFieldName("conformRules");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "conformRules"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "ConformRulesType"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("paymentInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "paymentInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "PaymentInfoType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("equippedJobsCount");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "equippedJobsCount"));
        // equippedJobsCount and totalSubsidyAmount map to xsd integer and xsd decimal, which match
        // their BigInteger and BigDecimal fields.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("totalSubsidyAmount");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "totalSubsidyAmount"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("workerList");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "workerList"));
        // The type names the worker element declared in WorkerListTypeWPD, and setItemQName names
        // each array item worker. The array is therefore written as a workerList element that
        // wraps one worker element per entry.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", ">WorkerListTypeWPD>worker"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        elemField.setItemQName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "worker"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static description that Axis consults for this class; it is shared by
        // every instance.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanSerializer on each call from the requested class, the XML type and the
        // shared typeDesc; mechType is not consulted.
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
        // Builds the matching BeanDeserializer, which fills the nested beans and the worker array
        // using the element names and types that typeDesc lists.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

/*
 * Holds one worker document as four nested parts (common document info, insured person data,
 * employer data and calculation data) and describes them to Apache Axis so the bean can be turned
 * to and from XML. The static TypeDesc, built once when the class loads, maps each Java property
 * to an element of the same name in a single namespace. getSerializer and getDeserializer hand
 * that description to the generic Axis bean serializer and deserializer. equals and hashCode cover
 * all four parts with null-safe checks and a reentry guard.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

public class WorkerDocType2023  implements java.io.Serializable {
    /**
     * First of the four parts. Like the others it stays null until set, and equals treats two null
     * parts as equal.
     */
    private ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CommonDocInfoType commonDocInfo;

    private ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.InsuredDataType2023 insuredData;

    private ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.EmployerDataType2023 employerData;

    private ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CalculationDataType2023 calculationData;

    /**
     * Leaves every part null. The Axis bean deserializer needs this no-argument constructor to
     * create the instance before filling the parts through the setters.
     */
    public WorkerDocType2023() {
    }

    public WorkerDocType2023(
           ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CommonDocInfoType commonDocInfo,
           ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.InsuredDataType2023 insuredData,
           ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.EmployerDataType2023 employerData,
           ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CalculationDataType2023 calculationData) {
           // Stores the given references as they are, so a later change to one of the passed
           // objects is also seen through this document.
           this.commonDocInfo = commonDocInfo;
           this.insuredData = insuredData;
           this.employerData = employerData;
           this.calculationData = calculationData;
    }


    /**
     * Gets the commonDocInfo value for this WorkerDocType2023.
     * 
     * @return commonDocInfo
     */
    public ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CommonDocInfoType getCommonDocInfo() {
        return commonDocInfo;
    }


    /**
     * Sets the commonDocInfo value for this WorkerDocType2023.
     * 
     * @param commonDocInfo
     */
    public void setCommonDocInfo(ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CommonDocInfoType commonDocInfo) {
        // Setters store the reference without checks; null is accepted, and hashCode then skips
        // that part.
        this.commonDocInfo = commonDocInfo;
    }


    /**
     * Gets the insuredData value for this WorkerDocType2023.
     * 
     * @return insuredData
     */
    public ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.InsuredDataType2023 getInsuredData() {
        return insuredData;
    }


    /**
     * Sets the insuredData value for this WorkerDocType2023.
     * 
     * @param insuredData
     */
    public void setInsuredData(ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.InsuredDataType2023 insuredData) {
        this.insuredData = insuredData;
    }


    /**
     * Gets the employerData value for this WorkerDocType2023.
     * 
     * @return employerData
     */
    public ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.EmployerDataType2023 getEmployerData() {
        return employerData;
    }


    /**
     * Sets the employerData value for this WorkerDocType2023.
     * 
     * @param employerData
     */
    public void setEmployerData(ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.EmployerDataType2023 employerData) {
        this.employerData = employerData;
    }


    /**
     * Gets the calculationData value for this WorkerDocType2023.
     * 
     * @return calculationData
     */
    public ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CalculationDataType2023 getCalculationData() {
        return calculationData;
    }


    /**
     * Sets the calculationData value for this WorkerDocType2023.
     * 
     * @param calculationData
     */
    public void setCalculationData(ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CalculationDataType2023 calculationData) {
        this.calculationData = calculationData;
    }

    /**
     * Holds the object being compared while equals runs on this instance; a non-null value means a
     * comparison is already in progress further up the same call chain.
     */
    private java.lang.Object __equalsCalc = null;
    @Override
	public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so this one test rejects both null and foreign types, and
        // the cast below can then always succeed.
        if (!(obj instanceof WorkerDocType2023)) { return false; }
        WorkerDocType2023 other = (WorkerDocType2023) obj;


        if (obj == null) return false;
        if (this == obj) return true;
        // Reentry guard: if a nested part's equals leads back here during a running comparison,
        // the answer is identity with the object already under comparison, instead of endless
        // recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // The marker is set before descending into the parts. synchronized keeps another thread
        // from seeing or resetting it meanwhile.
        __equalsCalc = obj;
        boolean _equals;
        // A part matches when both sides are null, or when this side is non-null and its equals
        // accepts the other side. For example, a null this.insuredData against a non-null one on
        // the other side gives false. Evaluation stops at the first part that does not match.
        _equals = true && 
            ((this.commonDocInfo==null && other.getCommonDocInfo()==null) || 
             (this.commonDocInfo!=null &&
              this.commonDocInfo.equals(other.getCommonDocInfo()))) &&
            ((this.insuredData==null && other.getInsuredData()==null) || 
             (this.insuredData!=null &&
              this.insuredData.equals(other.getInsuredData()))) &&
            ((this.employerData==null && other.getEmployerData()==null) || 
             (this.employerData!=null &&
              this.employerData.equals(other.getEmployerData()))) &&
            ((this.calculationData==null && other.getCalculationData()==null) || 
             (this.calculationData!=null &&
              this.calculationData.equals(other.getCalculationData())));
        // Clears the marker so the next top-level call compares normally again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode runs on this instance; a reentrant call during that time returns 0
     * instead of looping.
     */
    private boolean __hashCodeCalc = false;
    @Override
	public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the hash of each non-null part. For example, parts hashing to 5 and 7
        // with the other two null give 1 + 5 + 7 = 13.
        int _hashCode = 1;
        if (getCommonDocInfo() != null) {
            _hashCode += getCommonDocInfo().hashCode();
        }
        if (getInsuredData() != null) {
            _hashCode += getInsuredData().hashCode();
        }
        if (getEmployerData() != null) {
            _hashCode += getEmployerData().hashCode();
        }
        if (getCalculationData() != null) {
            _hashCode += getCalculationData().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WorkerDocType2023.class, true);

    static {
        // The XML type name is set first. Then one ElementDesc per part maps the Java property
        // name to its XML element name and XML type, all in the same namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "WorkerDocType2023"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("commonDocInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "commonDocInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "CommonDocInfoType"));
        // Each of the four elements is marked not nillable in the description Axis uses for both
        // reading and writing.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("insuredData");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "insuredData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "InsuredDataType2023"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("employerData");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "employerData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "EmployerDataType2023"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("calculationData");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "calculationData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "CalculationDataType2023"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single shared static description. A change made to it affects every instance
        // and every serializer and deserializer built below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           @SuppressWarnings("rawtypes")
		   java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used. A new BeanSerializer is built on each call, and it reads the
        // properties through the getters as described by typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           @SuppressWarnings("rawtypes")
		   java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // The new BeanDeserializer creates the bean with the no-argument constructor and fills it
        // through the setters as described by typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

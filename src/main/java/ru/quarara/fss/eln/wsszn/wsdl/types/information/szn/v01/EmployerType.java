/*
 * Axis bean for the employer element of the SOAP messages, holding a legalEntity part, an ip part
 * and a workerList. The static type description tells Axis how each field maps to XML, and the
 * bean serializer and deserializer returned below both use that description. equals and hashCode
 * compare and hash all three fields, with per-object guards that stop endless recursion when the
 * object graph is cyclic.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

public class EmployerType  implements java.io.Serializable {
    private EmployerTypeLegalEntity legalEntity;

    private EmployerTypeIp ip;

    /* Список физических лиц. */
    private WorkerListType workerList;

    /**
     * Leaves all three fields null; Axis's bean deserializer needs a no-argument constructor and
     * then fills the fields through the setters.
     */
    public EmployerType() {
    }

    public EmployerType(
           EmployerTypeLegalEntity legalEntity,
           EmployerTypeIp ip,
           WorkerListType workerList) {
           this.legalEntity = legalEntity;
           this.ip = ip;
           this.workerList = workerList;
    }


    /**
     * Gets the legalEntity value for this EmployerType.
     * 
     * @return legalEntity
     */
    public EmployerTypeLegalEntity getLegalEntity() {
        return legalEntity;
    }


    /**
     * Sets the legalEntity value for this EmployerType.
     * 
     * @param legalEntity
     */
    public void setLegalEntity(EmployerTypeLegalEntity legalEntity) {
        this.legalEntity = legalEntity;
    }


    /**
     * Gets the ip value for this EmployerType.
     * 
     * @return ip
     */
    public EmployerTypeIp getIp() {
        return ip;
    }


    /**
     * Sets the ip value for this EmployerType.
     * 
     * @param ip
     */
    public void setIp(EmployerTypeIp ip) {
        this.ip = ip;
    }


    /**
     * Gets the workerList value for this EmployerType.
     * 
     * @return workerList   /* Список физических лиц.
     */
    public WorkerListType getWorkerList() {
        return workerList;
    }


    /**
     * Sets the workerList value for this EmployerType.
     * 
     * @param workerList   /* Список физических лиц.
     */
    public void setWorkerList(WorkerListType workerList) {
        this.workerList = workerList;
    }

    /**
     * Holds the object being compared while equals runs; a non-null value means the current call
     * re-entered equals through a cycle in the object graph.
     */
    private Object __equalsCalc = null;
    /**
     * Synchronized because the re-entry guard is per-object state shared between calls; without
     * it, two threads comparing the same object at once would see each other's guard.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof EmployerType)) return false;
        EmployerType other = (EmployerType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // During a recursive comparison, this answers by identity instead of recursing again,
        // which stops infinite recursion on cyclic graphs.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field pair matches when both sides are null or when this side's equals says so; for
        // example, two employers with null legalEntity and ip and equal workerList values are
        // equal.
        _equals = true && 
            ((this.legalEntity==null && other.getLegalEntity()==null) || 
             (this.legalEntity!=null &&
              this.legalEntity.equals(other.getLegalEntity()))) &&
            ((this.ip==null && other.getIp()==null) || 
             (this.ip!=null &&
              this.ip.equals(other.getIp()))) &&
            ((this.workerList==null && other.getWorkerList()==null) || 
             (this.workerList!=null &&
              this.workerList.equals(other.getWorkerList())));
        // Cleared before returning so the next top-level comparison runs in full.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Stays true while hashCode runs on this object, so a re-entrant call through a cycle returns
     * 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash; with all fields null the result is 1,
        // and int overflow simply wraps.
        int _hashCode = 1;
        if (getLegalEntity() != null) {
            _hashCode += getLegalEntity().hashCode();
        }
        if (getIp() != null) {
            _hashCode += getIp().hashCode();
        }
        if (getWorkerList() != null) {
            _hashCode += getWorkerList().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(EmployerType.class, true);

    static {
        // Registers the XML type name and one element description per field, which Axis uses for
        // element names and types when reading and writing this bean.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "EmployerType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("legalEntity");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "legalEntity"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", ">EmployerType>legalEntity"));
        // legalEntity and ip may be absent from the XML (minOccurs 0), while workerList has no
        // minOccurs set here; none of the three is nillable.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ip");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "ip"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", ">EmployerType>ip"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("workerList");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "workerList"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "WorkerListType"));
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
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a bean serializer driven by typeDesc; mechType is ignored.
        return 
          new org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a bean deserializer driven by typeDesc; mechType is ignored.
        return 
          new org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

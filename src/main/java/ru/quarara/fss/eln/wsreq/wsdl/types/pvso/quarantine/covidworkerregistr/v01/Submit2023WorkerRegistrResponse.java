/*
 * Holds the reply to a worker-registry submission as a serializable bean with four properties,
 * plus the Apache Axis metadata that maps each property to an XML element. When reading a reply,
 * Axis builds an instance through the no-arg constructor and the setters. When writing one, it
 * reads the instance back through the getters, guided by the static TypeDesc that the static block
 * fills in once. The equals and hashCode methods cover all four properties and keep per-instance
 * flags that stop endless recursion if an object graph loops back to an instance already being
 * compared or hashed.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

/**
 * Результат приёма реестра работников (тип документа 88).
 */
public class Submit2023WorkerRegistrResponse  implements java.io.Serializable {
    /**
     * The only element here registered without setMinOccurs(0), so the metadata treats it as
     * required while the other three may be absent; nothing in this class checks it before
     * serialization.
     */
    private StateType statusGeneral;

    /**
     * Optional string element; in equals it matches only another null or a string equal by
     * String.equals, so values differing in case or spaces do not match.
     */
    private String recriveID;

    /**
     * Registered with unbounded maxOccurs and no item name, so each error is its own repeated
     * element rather than a child of a wrapper; null and an empty array are different states for
     * equals.
     */
    private ErrorType[] firstErrorList;

    private ProtocolType protocol;

    public Submit2023WorkerRegistrResponse() {
    }

    /**
     * Assigns the four arguments as given, with no checks; the array is kept by reference, so
     * later changes to the caller's array show through here.
     */
    public Submit2023WorkerRegistrResponse(
           StateType statusGeneral,
           String recriveID,
           ErrorType[] firstErrorList,
           ProtocolType protocol) {
           this.statusGeneral = statusGeneral;
           this.recriveID = recriveID;
           this.firstErrorList = firstErrorList;
           this.protocol = protocol;
    }


    /**
     * Gets the statusGeneral value for this Submit2023WorkerRegistrResponse.
     * 
     * @return statusGeneral
     */
    public StateType getStatusGeneral() {
        return statusGeneral;
    }


    /**
     * Sets the statusGeneral value for this Submit2023WorkerRegistrResponse.
     * 
     * @param statusGeneral
     */
    public void setStatusGeneral(StateType statusGeneral) {
        this.statusGeneral = statusGeneral;
    }


    /**
     * Gets the recriveID value for this Submit2023WorkerRegistrResponse.
     * 
     * @return recriveID
     */
    public String getRecriveID() {
        return recriveID;
    }


    /**
     * Sets the recriveID value for this Submit2023WorkerRegistrResponse.
     * 
     * @param recriveID
     */
    public void setRecriveID(String recriveID) {
        this.recriveID = recriveID;
    }


    /**
     * Gets the firstErrorList value for this Submit2023WorkerRegistrResponse.
     * 
     * @return firstErrorList
     */
    public ErrorType[] getFirstErrorList() {
        // Returns the stored array itself, so changing its entries changes this object and its
        // equals and hashCode results.
        return firstErrorList;
    }


    /**
     * Sets the firstErrorList value for this Submit2023WorkerRegistrResponse.
     * 
     * @param firstErrorList
     */
    public void setFirstErrorList(ErrorType[] firstErrorList) {
        this.firstErrorList = firstErrorList;
    }

    /**
     * Indexes straight into the stored array: throws NullPointerException when no list is set and
     * ArrayIndexOutOfBoundsException when i is outside 0 to length-1.
     */
    public ErrorType getFirstErrorList(int i) {
        return this.firstErrorList[i];
    }

    /**
     * Replaces one entry in place and cannot grow the array; to add errors, build a longer array
     * and pass it to setFirstErrorList.
     */
    public void setFirstErrorList(int i, ErrorType _value) {
        this.firstErrorList[i] = _value;
    }


    /**
     * Gets the protocol value for this Submit2023WorkerRegistrResponse.
     * 
     * @return protocol
     */
    public ProtocolType getProtocol() {
        return protocol;
    }


    /**
     * Sets the protocol value for this Submit2023WorkerRegistrResponse.
     * 
     * @param protocol
     */
    public void setProtocol(ProtocolType protocol) {
        this.protocol = protocol;
    }

    /**
     * Refers to the object being compared only while equals runs on this instance, and is null
     * otherwise.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Submit2023WorkerRegistrResponse)) return false;
        Submit2023WorkerRegistrResponse other = (Submit2023WorkerRegistrResponse) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call reached through a cycle answers true only for the same object already
        // under comparison, instead of recursing again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A property matches when both sides are null or this side's equals holds; the chain stops
        // at the first mismatch, and the error arrays match element by element in order through
        // Arrays.equals.
        _equals = true && 
            ((this.statusGeneral==null && other.getStatusGeneral()==null) || 
             (this.statusGeneral!=null &&
              this.statusGeneral.equals(other.getStatusGeneral()))) && 
            ((this.recriveID==null && other.getRecriveID()==null) || 
             (this.recriveID!=null &&
              this.recriveID.equals(other.getRecriveID()))) && 
            ((this.firstErrorList==null && other.getFirstErrorList()==null) || 
             (this.firstErrorList!=null &&
              java.util.Arrays.equals(this.firstErrorList, other.getFirstErrorList()))) && 
            ((this.protocol==null && other.getProtocol()==null) || 
             (this.protocol!=null &&
              this.protocol.equals(other.getProtocol())));
        // Cleared before returning so that the next comparison starts without a pending object.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Starts at 1 and adds the hash of each non-null property, wrapping on int overflow; for
     * example, recriveID "A" (hash 65) with everything else null gives 1 + 65 = 66.
     */
    public synchronized int hashCode() {
        // Re-entry through a cycle contributes 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getStatusGeneral() != null) {
            _hashCode += getStatusGeneral().hashCode();
        }
        if (getRecriveID() != null) {
            _hashCode += getRecriveID().hashCode();
        }
        if (getFirstErrorList() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getFirstErrorList());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getFirstErrorList(), i);
                // Skips null entries and entries that are themselves arrays; because the sum
                // ignores order, reordered errors hash alike even though equals then differs.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getProtocol() != null) {
            _hashCode += getProtocol().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Submit2023WorkerRegistrResponse.class, true);

    static {
        // Runs after the typeDesc initializer because static initializers execute in textual
        // order. Each ElementDesc ties a Java property to its XML element name and schema type,
        // and the order of the addFieldDesc calls is the element order that the bean serializer
        // writes.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "Submit2023WorkerRegistrResponse"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("statusGeneral");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "statusGeneral"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "StateType"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("recriveID");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "recriveID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("firstErrorList");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "firstErrorList"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "ErrorType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("protocol");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "protocol"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "ProtocolType"));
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
        // Ignores mechType and builds a new serializer on each call, all sharing the one static
        // typeDesc.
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
        // Like getSerializer, but the deserializer creates an instance through the no-arg
        // constructor and fills it through the setters named in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

/*
 * Holds one hospital-regime-breach record as a bean that Apache Axis converts to and from XML. The
 * static block fills one shared TypeDesc. It maps the id field to a namespaced XML attribute and
 * maps the code and date fields to child elements. getSerializer and getDeserializer pass that
 * TypeDesc to Axis's bean serializer and deserializer, which reach the fields through the getters
 * and setters. equals and hashCode cover all three fields, and each uses a per-instance guard flag
 * to stop endless recursion when a call re-enters the same object.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.io.Serializable;
import java.util.Date;

import javax.xml.namespace.QName;

import org.apache.axis.description.AttributeDesc;
import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;
import org.apache.axis.types.Id;


/**
 * Breach of the hospital regime; signed separately, the Id attribute names the signed part.
 */
public class ROWSETROWHOSPITAL_BREACH  implements Serializable {
    /**
     * Written as an XML attribute, not a child element, as the static block sets up.
     */
    private Id id;

    private String HOSPITAL_BREACH_CODE;

    private Date HOSPITAL_BREACH_DT;

    /**
     * Leaves every field null; the bean deserializer creates an empty instance this way and then
     * fills it through the setters.
     */
    public ROWSETROWHOSPITAL_BREACH() {
    }

    /**
     * Stores the given references as they are, without checks, so any of them may be null.
     */
    public ROWSETROWHOSPITAL_BREACH(
           Id id,
           String HOSPITAL_BREACH_CODE,
           Date HOSPITAL_BREACH_DT) {
           this.id = id;
           this.HOSPITAL_BREACH_CODE = HOSPITAL_BREACH_CODE;
           this.HOSPITAL_BREACH_DT = HOSPITAL_BREACH_DT;
    }


    /**
     * Gets the id value for this ROWSETROWHOSPITAL_BREACH.
     * 
     * @return id
     */
    public Id getId() {
        return id;
    }


    /**
     * Sets the id value for this ROWSETROWHOSPITAL_BREACH.
     * 
     * @param id
     */
    public void setId(Id id) {
        this.id = id;
    }


    /**
     * Gets the HOSPITAL_BREACH_CODE value for this ROWSETROWHOSPITAL_BREACH.
     * 
     * @return HOSPITAL_BREACH_CODE
     */
    public String getHOSPITAL_BREACH_CODE() {
        return HOSPITAL_BREACH_CODE;
    }


    /**
     * Sets the HOSPITAL_BREACH_CODE value for this ROWSETROWHOSPITAL_BREACH.
     * 
     * @param HOSPITAL_BREACH_CODE
     */
    public void setHOSPITAL_BREACH_CODE(String HOSPITAL_BREACH_CODE) {
        this.HOSPITAL_BREACH_CODE = HOSPITAL_BREACH_CODE;
    }


    /**
     * Gets the HOSPITAL_BREACH_DT value for this ROWSETROWHOSPITAL_BREACH.
     * 
     * @return HOSPITAL_BREACH_DT
     */
    public Date getHOSPITAL_BREACH_DT() {
        return HOSPITAL_BREACH_DT;
    }


    /**
     * Sets the HOSPITAL_BREACH_DT value for this ROWSETROWHOSPITAL_BREACH.
     * 
     * @param HOSPITAL_BREACH_DT
     */
    public void setHOSPITAL_BREACH_DT(Date HOSPITAL_BREACH_DT) {
        this.HOSPITAL_BREACH_DT = HOSPITAL_BREACH_DT;
    }

    /**
     * Holds the object under comparison while equals runs on this instance and is null otherwise;
     * a nested call reads it to detect a cycle.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        // A null argument fails this instanceof test, so null gives false here.
        if (!(obj instanceof ROWSETROWHOSPITAL_BREACH)) return false;
        ROWSETROWHOSPITAL_BREACH other = (ROWSETROWHOSPITAL_BREACH) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry while a comparison is already in progress: answer equal only when the same
        // object comes round again, instead of recursing without end.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A field matches when both sides are null or when this side's equals accepts the other's
        // value; codes null and null match, but null and "1" do not.
        _equals = true && 
            ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId()))) &&
            ((this.HOSPITAL_BREACH_CODE==null && other.getHOSPITAL_BREACH_CODE()==null) || 
             (this.HOSPITAL_BREACH_CODE!=null &&
              this.HOSPITAL_BREACH_CODE.equals(other.getHOSPITAL_BREACH_CODE()))) &&
            ((this.HOSPITAL_BREACH_DT==null && other.getHOSPITAL_BREACH_DT()==null) || 
             (this.HOSPITAL_BREACH_DT!=null &&
              this.HOSPITAL_BREACH_DT.equals(other.getHOSPITAL_BREACH_DT())));
        // Cleared before returning, so that a later, unrelated call does not take the re-entry
        // branch.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call made during hashing adds 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field, so all-null gives 1, and a code of
        // "1" alone gives 1 + 49 = 50; int overflow wraps.
        int _hashCode = 1;
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        if (getHOSPITAL_BREACH_CODE() != null) {
            _hashCode += getHOSPITAL_BREACH_CODE().hashCode();
        }
        if (getHOSPITAL_BREACH_DT() != null) {
            _hashCode += getHOSPITAL_BREACH_DT().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(ROWSETROWHOSPITAL_BREACH.class, true);

    static {
        // Names the XML type in the service namespace; each descriptor below ties a Java field
        // name to an XML name and schema type.
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>ROWSET>ROW>HOSPITAL_BREACH"));
        AttributeDesc attrField = new AttributeDesc();
        attrField.setFieldName("id");
        // The id is read and written as the Id attribute in the WS-Security utility namespace,
        // typed xsd:ID, so its value has to be unique within the XML document.
        attrField.setXmlName(new QName("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id"));
        attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "ID"));
        typeDesc.addFieldDesc(attrField);
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("HOSPITAL_BREACH_CODE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "HOSPITAL_BREACH_CODE"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Unlike the date below, the code gets no minOccurs of 0, so it is not declared optional.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("HOSPITAL_BREACH_DT");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "HOSPITAL_BREACH_DT"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "date"));
        // minOccurs 0 lets the date element be absent; the field then stays null after reading.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself, not a copy, so any change to it affects
        // serialization of every instance.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static Serializer getSerializer(
           String mechType,
           Class _javaType,
           QName _xmlType) {
        // Each call builds a new BeanSerializer, and every one of them reads the same static
        // TypeDesc.
        return
          new  BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static Deserializer getDeserializer(
           String mechType,
           Class _javaType,
           QName _xmlType) {
        return
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

/*
 * Holds a treatment period together with the commission chairman's role and name and a nested
 * TREAT_PERIOD, as a Java bean that Axis maps to and from the XML type TREAT_FULL_PERIOD. The
 * static block, run when the class loads, tells Axis to write id as an Id attribute in the wsu
 * utility namespace and the other three fields as child elements in the service namespace.
 * getSerializer and getDeserializer pass that one shared description to Axis bean serializers.
 * equals and hashCode go field by field and reach into the nested TREAT_PERIOD through its own
 * equals and hashCode.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.io.Serializable;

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
 * Treatment period with the medical commission chairman; signed by the chairman, the Id
 * attribute names the signed part.
 */
public class TREAT_FULL_PERIOD  implements Serializable {
    /**
     * Mapped to an XML attribute of schema type xsd:ID, not to a child element.
     */
    private Id id;

    private String TREAT_CHAIRMAN_ROLE;

    private String TREAT_CHAIRMAN;

    /**
     * Nested bean with its own Id attribute, so a full period carries two Id attributes, one at
     * each level.
     */
    private TREAT_PERIOD TREAT_PERIOD;

    public TREAT_FULL_PERIOD() {
    }

    /**
     * Stores the arguments as given; the nested TREAT_PERIOD is kept by reference, so changes made
     * later through the caller's reference show up here too.
     */
    public TREAT_FULL_PERIOD(
           Id id,
           String TREAT_CHAIRMAN_ROLE,
           String TREAT_CHAIRMAN,
           TREAT_PERIOD TREAT_PERIOD) {
           this.id = id;
           this.TREAT_CHAIRMAN_ROLE = TREAT_CHAIRMAN_ROLE;
           this.TREAT_CHAIRMAN = TREAT_CHAIRMAN;
           this.TREAT_PERIOD = TREAT_PERIOD;
    }


    /**
     * Gets the id value for this TREAT_FULL_PERIOD.
     * 
     * @return id
     */
    public Id getId() {
        return id;
    }


    /**
     * Sets the id value for this TREAT_FULL_PERIOD.
     * 
     * @param id
     */
    public void setId(Id id) {
        this.id = id;
    }


    /**
     * Gets the TREAT_CHAIRMAN_ROLE value for this TREAT_FULL_PERIOD.
     * 
     * @return TREAT_CHAIRMAN_ROLE
     */
    public String getTREAT_CHAIRMAN_ROLE() {
        return TREAT_CHAIRMAN_ROLE;
    }


    /**
     * Sets the TREAT_CHAIRMAN_ROLE value for this TREAT_FULL_PERIOD.
     * 
     * @param TREAT_CHAIRMAN_ROLE
     */
    public void setTREAT_CHAIRMAN_ROLE(String TREAT_CHAIRMAN_ROLE) {
        this.TREAT_CHAIRMAN_ROLE = TREAT_CHAIRMAN_ROLE;
    }


    /**
     * Gets the TREAT_CHAIRMAN value for this TREAT_FULL_PERIOD.
     * 
     * @return TREAT_CHAIRMAN
     */
    public String getTREAT_CHAIRMAN() {
        return TREAT_CHAIRMAN;
    }


    /**
     * Sets the TREAT_CHAIRMAN value for this TREAT_FULL_PERIOD.
     * 
     * @param TREAT_CHAIRMAN
     */
    public void setTREAT_CHAIRMAN(String TREAT_CHAIRMAN) {
        this.TREAT_CHAIRMAN = TREAT_CHAIRMAN;
    }


    /**
     * Gets the TREAT_PERIOD value for this TREAT_FULL_PERIOD.
     * 
     * @return TREAT_PERIOD
     */
    public TREAT_PERIOD getTREAT_PERIOD() {
        return TREAT_PERIOD;
    }


    /**
     * Sets the TREAT_PERIOD value for this TREAT_FULL_PERIOD.
     * 
     * @param TREAT_PERIOD
     */
    public void setTREAT_PERIOD(TREAT_PERIOD TREAT_PERIOD) {
        this.TREAT_PERIOD = TREAT_PERIOD;
    }

    /**
     * Non-null only while equals runs on this instance; it holds the object being compared, so a
     * comparison that leads back into this instance's equals stops instead of recursing.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof TREAT_FULL_PERIOD)) return false;
        TREAT_FULL_PERIOD other = (TREAT_FULL_PERIOD) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reentry while a comparison is already running: returns true only when asked about the
        // same object that started it, without comparing the fields again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A field matches when both sides are null or this side's value equals the other's. The &&
        // chain stops at the first mismatch, so differing ids skip the TREAT_PERIOD comparison
        // entirely.
        _equals = true && 
            ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId()))) &&
            ((this.TREAT_CHAIRMAN_ROLE==null && other.getTREAT_CHAIRMAN_ROLE()==null) || 
             (this.TREAT_CHAIRMAN_ROLE!=null &&
              this.TREAT_CHAIRMAN_ROLE.equals(other.getTREAT_CHAIRMAN_ROLE()))) &&
            ((this.TREAT_CHAIRMAN==null && other.getTREAT_CHAIRMAN()==null) || 
             (this.TREAT_CHAIRMAN!=null &&
              this.TREAT_CHAIRMAN.equals(other.getTREAT_CHAIRMAN()))) &&
            ((this.TREAT_PERIOD==null && other.getTREAT_PERIOD()==null) || 
             (this.TREAT_PERIOD!=null &&
              this.TREAT_PERIOD.equals(other.getTREAT_PERIOD())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a call that comes back into this instance through a field
     * returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field, with int overflow wrapping around;
        // with every field null the result is 1. Because this is a plain sum, swapping the role
        // and chairman strings gives the same hash, and only equals tells the two apart.
        int _hashCode = 1;
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        if (getTREAT_CHAIRMAN_ROLE() != null) {
            _hashCode += getTREAT_CHAIRMAN_ROLE().hashCode();
        }
        if (getTREAT_CHAIRMAN() != null) {
            _hashCode += getTREAT_CHAIRMAN().hashCode();
        }
        if (getTREAT_PERIOD() != null) {
            _hashCode += getTREAT_PERIOD().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(TREAT_FULL_PERIOD.class, true);

    static {
        // The XML type under which Axis serializers find this class. The typeDesc initializer
        // above runs first because it comes before this block in the source, so typeDesc is
        // already set here.
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_FULL_PERIOD"));
        AttributeDesc attrField = new AttributeDesc();
        attrField.setFieldName("id");
        // Attribute named Id in the wsu utility namespace, with schema type xsd:ID.
        attrField.setXmlName(new QName("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id"));
        attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "ID"));
        typeDesc.addFieldDesc(attrField);
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("TREAT_CHAIRMAN_ROLE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_CHAIRMAN_ROLE"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 makes the role element optional. With nillable false, a null role is left
        // out of the XML rather than written as a nil element.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("TREAT_CHAIRMAN");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_CHAIRMAN"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // Unlike the two string elements, TREAT_PERIOD gets no setMinOccurs(0), so it is not
        // declared optional.
        elemField = new ElementDesc();
        elemField.setFieldName("TREAT_PERIOD");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_PERIOD"));
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_PERIOD"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static Serializer getSerializer(
           String mechType,
           Class _javaType,
           QName _xmlType) {
        // mechType is not used. Each call builds a new BeanSerializer over the shared static
        // typeDesc, so a change to the static block alters both what is written and what
        // getDeserializer reads.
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

/*
 * Holds one treatment period's two dates and the doctor's role and name, as an Axis bean for the
 * XML type TREAT_PERIOD; TREAT_FULL_PERIOD holds one of these as a child element. The static block
 * maps id to an Id attribute in the wsu utility namespace, the dates to xsd:date elements and the
 * doctor fields to xsd:string elements. The bean serializer and deserializer returned by
 * getSerializer and getDeserializer work from that description. equals and hashCode cover all five
 * fields and guard against reentry.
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
 * Treatment period with the doctor; signed by the doctor, the Id attribute names the signed
 * part.
 */
public class TREAT_PERIOD  implements Serializable {
    /**
     * Mapped to an XML attribute of schema type xsd:ID, like the id of TREAT_FULL_PERIOD.
     */
    private Id id;

    /**
     * Written as an xsd:date element, so only the calendar day goes into the XML. equals below
     * still compares the full java.util.Date, time of day included.
     */
    private Date TREAT_DT1;

    private Date TREAT_DT2;

    /**
     * Unlike the dates, the doctor's role and name elements are not given minOccurs 0 in the
     * static block.
     */
    private String TREAT_DOCTOR_ROLE;

    private String TREAT_DOCTOR;

    public TREAT_PERIOD() {
    }

    /**
     * Date arguments are stored by reference, not copied, so mutating a Date passed here
     * afterwards changes this bean's dates as well.
     */
    public TREAT_PERIOD(
           Id id,
           Date TREAT_DT1,
           Date TREAT_DT2,
           String TREAT_DOCTOR_ROLE,
           String TREAT_DOCTOR) {
           this.id = id;
           this.TREAT_DT1 = TREAT_DT1;
           this.TREAT_DT2 = TREAT_DT2;
           this.TREAT_DOCTOR_ROLE = TREAT_DOCTOR_ROLE;
           this.TREAT_DOCTOR = TREAT_DOCTOR;
    }


    /**
     * Gets the id value for this TREAT_PERIOD.
     * 
     * @return id
     */
    public Id getId() {
        return id;
    }


    /**
     * Sets the id value for this TREAT_PERIOD.
     * 
     * @param id
     */
    public void setId(Id id) {
        this.id = id;
    }


    /**
     * Gets the TREAT_DT1 value for this TREAT_PERIOD.
     * 
     * @return TREAT_DT1
     */
    public Date getTREAT_DT1() {
        return TREAT_DT1;
    }


    /**
     * Sets the TREAT_DT1 value for this TREAT_PERIOD.
     * 
     * @param TREAT_DT1
     */
    public void setTREAT_DT1(Date TREAT_DT1) {
        this.TREAT_DT1 = TREAT_DT1;
    }


    /**
     * Gets the TREAT_DT2 value for this TREAT_PERIOD.
     * 
     * @return TREAT_DT2
     */
    public Date getTREAT_DT2() {
        return TREAT_DT2;
    }


    /**
     * Sets the TREAT_DT2 value for this TREAT_PERIOD.
     * 
     * @param TREAT_DT2
     */
    public void setTREAT_DT2(Date TREAT_DT2) {
        this.TREAT_DT2 = TREAT_DT2;
    }


    /**
     * Gets the TREAT_DOCTOR_ROLE value for this TREAT_PERIOD.
     * 
     * @return TREAT_DOCTOR_ROLE
     */
    public String getTREAT_DOCTOR_ROLE() {
        return TREAT_DOCTOR_ROLE;
    }


    /**
     * Sets the TREAT_DOCTOR_ROLE value for this TREAT_PERIOD.
     * 
     * @param TREAT_DOCTOR_ROLE
     */
    public void setTREAT_DOCTOR_ROLE(String TREAT_DOCTOR_ROLE) {
        this.TREAT_DOCTOR_ROLE = TREAT_DOCTOR_ROLE;
    }


    /**
     * Gets the TREAT_DOCTOR value for this TREAT_PERIOD.
     * 
     * @return TREAT_DOCTOR
     */
    public String getTREAT_DOCTOR() {
        return TREAT_DOCTOR;
    }


    /**
     * Sets the TREAT_DOCTOR value for this TREAT_PERIOD.
     * 
     * @param TREAT_DOCTOR
     */
    public void setTREAT_DOCTOR(String TREAT_DOCTOR) {
        this.TREAT_DOCTOR = TREAT_DOCTOR;
    }

    /**
     * Holds the object under comparison while equals runs, and is reset to null once the
     * comparison finishes.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof TREAT_PERIOD)) return false;
        TREAT_PERIOD other = (TREAT_PERIOD) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested comparison that comes back into this instance while one is running is reduced
        // to an identity check against the object being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Date.equals compares milliseconds, so two periods on the same days but with different
        // times, such as 09:00 and 10:00, serialize to the same XML yet are not equal here.
        _equals = true && 
            ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId()))) &&
            ((this.TREAT_DT1==null && other.getTREAT_DT1()==null) || 
             (this.TREAT_DT1!=null &&
              this.TREAT_DT1.equals(other.getTREAT_DT1()))) &&
            ((this.TREAT_DT2==null && other.getTREAT_DT2()==null) || 
             (this.TREAT_DT2!=null &&
              this.TREAT_DT2.equals(other.getTREAT_DT2()))) &&
            ((this.TREAT_DOCTOR_ROLE==null && other.getTREAT_DOCTOR_ROLE()==null) || 
             (this.TREAT_DOCTOR_ROLE!=null &&
              this.TREAT_DOCTOR_ROLE.equals(other.getTREAT_DOCTOR_ROLE()))) &&
            ((this.TREAT_DOCTOR==null && other.getTREAT_DOCTOR()==null) || 
             (this.TREAT_DOCTOR!=null &&
              this.TREAT_DOCTOR.equals(other.getTREAT_DOCTOR())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Reentry flag: a hashCode call that reaches this instance again while it is still computing
     * returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sum of 1 and the hashes of the non-null fields. For example, with only TREAT_DOCTOR set
        // to "A", the result is 1 + 65 = 66.
        int _hashCode = 1;
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        if (getTREAT_DT1() != null) {
            _hashCode += getTREAT_DT1().hashCode();
        }
        if (getTREAT_DT2() != null) {
            _hashCode += getTREAT_DT2().hashCode();
        }
        if (getTREAT_DOCTOR_ROLE() != null) {
            _hashCode += getTREAT_DOCTOR_ROLE().hashCode();
        }
        if (getTREAT_DOCTOR() != null) {
            _hashCode += getTREAT_DOCTOR().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(TREAT_PERIOD.class, true);

    static {
        // The typeDesc initializer runs before this block because it comes earlier in the source,
        // so typeDesc is never null here.
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_PERIOD"));
        AttributeDesc attrField = new AttributeDesc();
        attrField.setFieldName("id");
        attrField.setXmlName(new QName("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id"));
        attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "ID"));
        typeDesc.addFieldDesc(attrField);
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("TREAT_DT1");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_DT1"));
        // Both dates use the xsd:date schema type and are optional elements; a null date is left
        // out of the XML.
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("TREAT_DT2");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_DT2"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("TREAT_DOCTOR_ROLE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_DOCTOR_ROLE"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        // The role and doctor elements have nillable false but no minOccurs 0, so they are the
        // only two elements of this type not declared optional.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("TREAT_DOCTOR");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_DOCTOR"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // mechType is ignored. A new BeanSerializer is built on every call, and all of them share
        // the one static typeDesc.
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
        // Deserializes using the same static typeDesc as getSerializer, so reading and writing
        // always agree on names and types.
        return
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

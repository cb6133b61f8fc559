/*
 * Holds one error entry, a code string and a message string, as a bean that Apache Axis converts
 * to and from XML. The static block fills one TypeDesc that maps both properties to optional,
 * non-nillable xsd:string elements. getSerializer and getDeserializer pass that same TypeDesc to
 * each new BeanSerializer or BeanDeserializer they build. equals and hashCode both work
 * null-safely on the two fields, and each has a per-instance flag that stops re-entry from
 * recursing.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;


/**
 * One error of a row: code and text.
 */
public class INFOROWSETROWERRORSERROR  implements Serializable {
    /**
     * Both fields start null and stay null until a setter, the two-argument constructor or the
     * deserializer sets them; because both elements have minOccurs 0, a missing element leaves its
     * field null.
     */
    private String ERR_CODE;

    private String ERR_MESS;

    public INFOROWSETROWERRORSERROR() {
    }

    public INFOROWSETROWERRORSERROR(
           String ERR_CODE,
           String ERR_MESS) {
           this.ERR_CODE = ERR_CODE;
           this.ERR_MESS = ERR_MESS;
    }


    /**
     * Gets the ERR_CODE value for this INFOROWSETROWERRORSERROR.
     * 
     * @return ERR_CODE
     */
    public String getERR_CODE() {
        return ERR_CODE;
    }


    /**
     * Sets the ERR_CODE value for this INFOROWSETROWERRORSERROR.
     * 
     * @param ERR_CODE
     */
    public void setERR_CODE(String ERR_CODE) {
        this.ERR_CODE = ERR_CODE;
    }


    /**
     * Gets the ERR_MESS value for this INFOROWSETROWERRORSERROR.
     * 
     * @return ERR_MESS
     */
    public String getERR_MESS() {
        return ERR_MESS;
    }


    /**
     * Sets the ERR_MESS value for this INFOROWSETROWERRORSERROR.
     * 
     * @param ERR_MESS
     */
    public void setERR_MESS(String ERR_MESS) {
        this.ERR_MESS = ERR_MESS;
    }

    /**
     * Holds the argument while equals runs on this instance; if equals is entered again for this
     * instance during that comparison, it answers by identity against this object instead of
     * comparing fields again.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof INFOROWSETROWERRORSERROR)) return false;
        INFOROWSETROWERRORSERROR other = (INFOROWSETROWERRORSERROR) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field matches when both sides are null, or when this side is non-null and equal to
        // the other side's value; a null here against a non-null there fails. For example,
        // ERR_CODE "E1" against "E1" with both ERR_MESS null gives true.
        _equals = true && 
            ((this.ERR_CODE==null && other.getERR_CODE()==null) || 
             (this.ERR_CODE!=null &&
              this.ERR_CODE.equals(other.getERR_CODE()))) &&
            ((this.ERR_MESS==null && other.getERR_MESS()==null) || 
             (this.ERR_MESS!=null &&
              this.ERR_MESS.equals(other.getERR_MESS())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call on the same instance returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sum of the non-null field hashes, starting from 1 and wrapping on int overflow. ERR_CODE
        // "A" (hash 65) with a null ERR_MESS gives 66. Because it is a plain sum, swapping the two
        // values gives the same hash, while equals still tells the two objects apart.
        int _hashCode = 1;
        if (getERR_CODE() != null) {
            _hashCode += getERR_CODE().hashCode();
        }
        if (getERR_MESS() != null) {
            _hashCode += getERR_MESS().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(INFOROWSETROWERRORSERROR.class, true);

    static {
        // Both elements below get minOccurs 0, so either may be missing from the XML, and nillable
        // false, so xsi:nil is not used for them.
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>>>INFO>ROWSET>ROW>ERRORS>ERROR"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("ERR_CODE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ERR_CODE"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("ERR_MESS");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ERR_MESS"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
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
        // mechType is not used; each call builds a new serializer bound to the shared typeDesc.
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

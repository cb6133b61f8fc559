/*
 * Carries the outcome of a file-operations call: request id, numeric status, message and an
 * optional INFO element, mapped by Axis to the XML type WSResult. Unlike the treatment-period
 * beans it has no Id attribute. All four fields are elements described in the static block and
 * handled by the Axis bean serializer and deserializer that getSerializer and getDeserializer
 * return. equals and hashCode cover all four fields, with STATUS handled as a primitive.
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
 * Common result of the file-operations service: request id, status (1 = success),
 * message and, for file operations, per-row results in INFO.
 */
public class WSResult  implements Serializable {
    private String REQUEST_ID;

    /**
     * Primitive int, so it is never null; a bean made with the no-arg constructor and never given
     * a status reads 0.
     */
    private int STATUS;

    private String MESS;

    /**
     * Nested bean whose own equals and hashCode are called from this class's equals and hashCode.
     */
    private INFO INFO;

    public WSResult() {
    }

    /**
     * Same effect as calling each setter in turn; INFO is stored by reference, not copied.
     */
    public WSResult(
           String REQUEST_ID,
           int STATUS,
           String MESS,
           INFO INFO) {
           this.REQUEST_ID = REQUEST_ID;
           this.STATUS = STATUS;
           this.MESS = MESS;
           this.INFO = INFO;
    }


    /**
     * Gets the REQUEST_ID value for this WSResult.
     * 
     * @return REQUEST_ID
     */
    public String getREQUEST_ID() {
        return REQUEST_ID;
    }


    /**
     * Sets the REQUEST_ID value for this WSResult.
     * 
     * @param REQUEST_ID
     */
    public void setREQUEST_ID(String REQUEST_ID) {
        this.REQUEST_ID = REQUEST_ID;
    }


    /**
     * Gets the STATUS value for this WSResult.
     * 
     * @return STATUS
     */
    public int getSTATUS() {
        return STATUS;
    }


    /**
     * Sets the STATUS value for this WSResult.
     * 
     * @param STATUS
     */
    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }


    /**
     * Gets the MESS value for this WSResult.
     * 
     * @return MESS
     */
    public String getMESS() {
        return MESS;
    }


    /**
     * Sets the MESS value for this WSResult.
     * 
     * @param MESS
     */
    public void setMESS(String MESS) {
        this.MESS = MESS;
    }


    /**
     * Gets the INFO value for this WSResult.
     * 
     * @return INFO
     */
    public INFO getINFO() {
        return INFO;
    }


    /**
     * Sets the INFO value for this WSResult.
     * 
     * @param INFO
     */
    public void setINFO(INFO INFO) {
        this.INFO = INFO;
    }

    /**
     * Non-null only during equals, when it holds the object being compared so that reentry can be
     * detected.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof WSResult)) return false;
        WSResult other = (WSResult) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // While this instance is already inside equals, a nested call returns true only for the
        // very object being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // STATUS is compared with == because it is primitive. The reference fields need the
        // both-null case first, because equals cannot be called on a null field.
        _equals = true && 
            ((this.REQUEST_ID==null && other.getREQUEST_ID()==null) || 
             (this.REQUEST_ID!=null &&
              this.REQUEST_ID.equals(other.getREQUEST_ID()))) &&
            this.STATUS == other.getSTATUS() &&
            ((this.MESS==null && other.getMESS()==null) || 
             (this.MESS!=null &&
              this.MESS.equals(other.getMESS()))) &&
            ((this.INFO==null && other.getINFO()==null) || 
             (this.INFO!=null &&
              this.INFO.equals(other.getINFO())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so reentry through INFO returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getREQUEST_ID() != null) {
            _hashCode += getREQUEST_ID().hashCode();
        }
        // STATUS is added whatever its value. For example, with status 1 and every other field
        // null, the result is 1 + 1 = 2.
        _hashCode += getSTATUS();
        if (getMESS() != null) {
            _hashCode += getMESS().hashCode();
        }
        if (getINFO() != null) {
            _hashCode += getINFO().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(WSResult.class, true);

    static {
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "WSResult"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("REQUEST_ID");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "REQUEST_ID"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        // STATUS is the only element here without setMinOccurs(0), so it is not declared optional;
        // as a primitive it always has a value to write.
        elemField.setFieldName("STATUS");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "STATUS"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("MESS");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "MESS"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // INFO's XML type is the service-namespace type INFO rather than an xsd type, so Axis
        // writes it with the serializer mapped for the INFO bean.
        elemField = new ElementDesc();
        elemField.setFieldName("INFO");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "INFO"));
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "INFO"));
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
        // mechType is ignored. Each call returns a new BeanSerializer over the shared static
        // typeDesc.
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
        // Uses the same static typeDesc as getSerializer, so a response is read with the same
        // element names it would be written with.
        return
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

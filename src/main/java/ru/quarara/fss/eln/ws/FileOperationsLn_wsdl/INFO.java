/*
 * Wraps the per-row processing results that a file operation returns, as a bean with one optional
 * ROWSET child that Axis maps to and from XML. The static typeDesc names the INFO type and points
 * ROWSET at the nested type that INFOROWSET describes, which links the two classes' descriptors.
 * equals and hashCode compare by value through the ROWSET object, each guarded against re-entry on
 * the same instance.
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
 * Per-row processing results of a file operation.
 */
public class INFO  implements Serializable {
    /**
     * Null when the reply has no ROWSET element, since the element is optional.
     */
    private INFOROWSET ROWSET;

    public INFO() {
    }

    public INFO(
           INFOROWSET ROWSET) {
           // Stores the given rowset reference itself; later changes to that object show through
           // this one.
           this.ROWSET = ROWSET;
    }


    /**
     * Gets the ROWSET value for this INFO.
     * 
     * @return ROWSET
     */
    public INFOROWSET getROWSET() {
        return ROWSET;
    }


    /**
     * Sets the ROWSET value for this INFO.
     * 
     * @param ROWSET
     */
    public void setROWSET(INFOROWSET ROWSET) {
        this.ROWSET = ROWSET;
    }

    /**
     * Records the object under comparison, so that a nested equals call on this instance returns
     * true only for that same object instead of recursing.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof INFO)) return false;
        INFO other = (INFO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Both ROWSET values null counts as equal; otherwise this ROWSET must be non-null and
        // equal to the other's, and non-null against null is false.
        _equals = true && 
            ((this.ROWSET==null && other.getROWSET()==null) || 
             (this.ROWSET!=null &&
              this.ROWSET.equals(other.getROWSET())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the ROWSET hash when present, so an INFO without a rowset hashes to
        // 1.
        int _hashCode = 1;
        if (getROWSET() != null) {
            _hashCode += getROWSET().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(INFO.class, true);

    static {
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "INFO"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("ROWSET");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ROWSET"));
        // ROWSET is optional (minOccurs 0) and not nillable. Its XML type is the nested type that
        // INFOROWSET declares as its own.
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">INFO>ROWSET"));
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
        // mechType is not used; each call builds a new serializer sharing the static typeDesc.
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

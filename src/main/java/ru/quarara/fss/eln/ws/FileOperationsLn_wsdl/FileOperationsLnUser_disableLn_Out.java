/*
 * Carries the reply to a disableLn call and tells Apache Axis how to map it to and from SOAP XML.
 * The class declares no data fields of its own, so the request id, status, message and INFO it
 * carries are the ones passed to WSResult. Axis gets the static TypeDesc through getTypeDesc and
 * hands it to the bean serializer and deserializer factories. equals and hashCode defer to
 * WSResult behind per-instance guards against re-entry.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;


/**
 * Result of disableLn.
 */
public class FileOperationsLnUser_disableLn_Out  extends WSResult implements Serializable {
    public FileOperationsLnUser_disableLn_Out() {
    }

    /**
     * Passes all four values straight to the WSResult constructor, since this class keeps no copy
     * of them.
     */
    public FileOperationsLnUser_disableLn_Out(
           String REQUEST_ID,
           int STATUS,
           String MESS,
           INFO INFO) {
        super(
            REQUEST_ID,
            STATUS,
            MESS,
            INFO);
    }

    /**
     * Holds the object being compared while equals runs, so a cyclic comparison that comes back
     * here ends on an identity check instead of recursing without end.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof FileOperationsLnUser_disableLn_Out)) return false;
        FileOperationsLnUser_disableLn_Out other = (FileOperationsLnUser_disableLn_Out) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = super.equals(obj);
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call through a cycle returns 0 rather than
     * recursing until the stack runs out.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(FileOperationsLnUser_disableLn_Out.class, true);

    static {
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "fileOperationsLnUser_disableLn_Out"));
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

/*
 * Holds an array of ROWSETROW entries plus six string values and describes them to Axis, so that
 * BeanSerializer and BeanDeserializer can turn the bean into XML and back. The static block fills
 * one shared TypeDesc. It marks ROW as a repeating child element whose XML type is the QName that
 * ROWSETROW registers for itself, and it marks every other field as an unqualified xs:string
 * attribute. Both factory methods give that same TypeDesc to each serializer they create. equals
 * and hashCode are synchronized and keep per-instance guard fields, so a comparison or hash that
 * loops back to this bean stops instead of recursing.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

import javax.xml.namespace.QName;

import org.apache.axis.description.AttributeDesc;
import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;


/**
 * Sick-leave rows sent to the service; the attributes name the file's version, the sending
 * program and its author.
 */
public class ROWSET  implements Serializable {
    /**
     * Kept by reference. A null array and an empty array are unequal under equals, yet neither
     * adds anything to hashCode, so both give the same hash.
     */
    private ROWSETROW[] ROW;

    /**
     * This field and the five string fields below map to XML attributes, not child elements, as
     * the static block declares.
     */
    private String version;

    private String software;

    private String version_software;

    private String author;

    private String phone;

    private String email;

    public ROWSET() {
    }

    /**
     * Stores every argument as given. The ROW array is not copied, so later writes to the caller's
     * array show through in this bean.
     */
    public ROWSET(
           ROWSETROW[] ROW,
           String version,
           String software,
           String version_software,
           String author,
           String phone,
           String email) {
           this.ROW = ROW;
           this.version = version;
           this.software = software;
           this.version_software = version_software;
           this.author = author;
           this.phone = phone;
           this.email = email;
    }


    /**
     * Gets the ROW value for this ROWSET.
     * 
     * @return ROW
     */
    public ROWSETROW[] getROW() {
        return ROW;
    }


    /**
     * Sets the ROW value for this ROWSET.
     * 
     * @param ROW
     */
    public void setROW(ROWSETROW[] ROW) {
        this.ROW = ROW;
    }

    /**
     * Reads one row. It throws NullPointerException while ROW is null and
     * ArrayIndexOutOfBoundsException for any i outside 0 to length-1.
     */
    public ROWSETROW getROW(int i) {
        return this.ROW[i];
    }

    /**
     * Replaces one row in place and cannot grow the array. To add rows, build a longer array and
     * pass it to setROW(ROWSETROW[]).
     */
    public void setROW(int i, ROWSETROW _value) {
        this.ROW[i] = _value;
    }


    /**
     * Gets the version value for this ROWSET.
     * 
     * @return version
     */
    public String getVersion() {
        return version;
    }


    /**
     * Sets the version value for this ROWSET.
     * 
     * @param version
     */
    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * Gets the software value for this ROWSET.
     * 
     * @return software
     */
    public String getSoftware() {
        return software;
    }


    /**
     * Sets the software value for this ROWSET.
     * 
     * @param software
     */
    public void setSoftware(String software) {
        this.software = software;
    }


    /**
     * Gets the version_software value for this ROWSET.
     * 
     * @return version_software
     */
    public String getVersion_software() {
        return version_software;
    }


    /**
     * Sets the version_software value for this ROWSET.
     * 
     * @param version_software
     */
    public void setVersion_software(String version_software) {
        this.version_software = version_software;
    }


    /**
     * Gets the author value for this ROWSET.
     * 
     * @return author
     */
    public String getAuthor() {
        return author;
    }


    /**
     * Sets the author value for this ROWSET.
     * 
     * @param author
     */
    public void setAuthor(String author) {
        this.author = author;
    }


    /**
     * Gets the phone value for this ROWSET.
     * 
     * @return phone
     */
    public String getPhone() {
        return phone;
    }


    /**
     * Sets the phone value for this ROWSET.
     * 
     * @param phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }


    /**
     * Gets the email value for this ROWSET.
     * 
     * @return email
     */
    public String getEmail() {
        return email;
    }


    /**
     * Sets the email value for this ROWSET.
     * 
     * @param email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Non-null only while equals runs on this bean, and then holds the object under comparison. A
     * nested call that reaches this bean again gets an identity check instead of recursing.
     */
    private Object __equalsCalc = null;
    /**
     * Synchronized on this bean only; the other bean's values are read through its plain getters.
     * Each field matches when both sides are null, or when this side's equals accepts the other
     * side. ROW goes through Arrays.equals, which compares the elements pairwise in order.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof ROWSET)) return false;
        ROWSET other = (ROWSET) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry on the same thread, for example through a nested object that compares back to
        // this ROWSET. It answers true only for the very object the outer call is comparing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Setting the guard before the field walk is what sends nested calls to the branch above.
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.ROW==null && other.getROW()==null) || 
             (this.ROW!=null &&
              Arrays.equals(this.ROW, other.getROW()))) &&
            ((this.version==null && other.getVersion()==null) || 
             (this.version!=null &&
              this.version.equals(other.getVersion()))) &&
            ((this.software==null && other.getSoftware()==null) || 
             (this.software!=null &&
              this.software.equals(other.getSoftware()))) &&
            ((this.version_software==null && other.getVersion_software()==null) || 
             (this.version_software!=null &&
              this.version_software.equals(other.getVersion_software()))) &&
            ((this.author==null && other.getAuthor()==null) || 
             (this.author!=null &&
              this.author.equals(other.getAuthor()))) &&
            ((this.phone==null && other.getPhone()==null) || 
             (this.phone!=null &&
              this.phone.equals(other.getPhone()))) &&
            ((this.email==null && other.getEmail()==null) || 
             (this.email!=null &&
              this.email.equals(other.getEmail())));
        // Clearing the guard lets the next top-level equals do a full field-by-field comparison.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode runs. A cycle that asks for this bean's hash again then adds 0 instead
     * of looping.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash, so the order of the sum does not matter
        // and overflow wraps silently. With ROW null and only version "1" set, the result is 1 +
        // 49 = 50.
        int _hashCode = 1;
        if (getROW() != null) {
            // Walks the array through java.lang.reflect.Array and skips null entries and nested
            // arrays. Because the hashes are summed, reordering the rows leaves the hash
            // unchanged, while equals is order-sensitive. Equal beans still get equal hashes.
            for (int i=0;
                 i<Array.getLength(getROW());
                 i++) {
                Object obj = Array.get(getROW(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getVersion() != null) {
            _hashCode += getVersion().hashCode();
        }
        if (getSoftware() != null) {
            _hashCode += getSoftware().hashCode();
        }
        if (getVersion_software() != null) {
            _hashCode += getVersion_software().hashCode();
        }
        if (getAuthor() != null) {
            _hashCode += getAuthor().hashCode();
        }
        if (getPhone() != null) {
            _hashCode += getPhone().hashCode();
        }
        if (getEmail() != null) {
            _hashCode += getEmail().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(ROWSET.class, true);

    static {
        // The XML type name written for this bean.
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ROWSET"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("ROW");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ROW"));
        // The same QName that ROWSETROW registers as its own type, which is how each ROW element
        // is mapped onto a ROWSETROW.
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">ROWSET>ROW"));
        elemField.setNillable(false);
        // Unbounded maxOccurs makes ROW a repeated element, one per array entry, rather than a
        // single wrapped array.
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
        // Each attribute QName has an empty namespace, so the attribute is written unqualified.
        // Every attribute is typed xs:string.
        AttributeDesc attrField = new AttributeDesc();
        attrField.setFieldName("version");
        attrField.setXmlName(new QName("", "version"));
        attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(attrField);
        // A fresh AttributeDesc for each field, so no settings carry over from the previous
        // attribute.
        attrField = new AttributeDesc();
        attrField.setFieldName("software");
        attrField.setXmlName(new QName("", "software"));
        attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(attrField);
        attrField = new AttributeDesc();
        attrField.setFieldName("version_software");
        attrField.setXmlName(new QName("", "version_software"));
        attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(attrField);
        attrField = new AttributeDesc();
        attrField.setFieldName("author");
        attrField.setXmlName(new QName("", "author"));
        attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(attrField);
        attrField = new AttributeDesc();
        attrField.setFieldName("phone");
        attrField.setXmlName(new QName("", "phone"));
        attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(attrField);
        attrField = new AttributeDesc();
        attrField.setFieldName("email");
        attrField.setXmlName(new QName("", "email"));
        attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(attrField);
    }

    /**
     * Return type metadata object
     */
    public static TypeDesc getTypeDesc() {
        // Returns the single static descriptor that the static block filled; each serializer built
        // by this class reads it.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static Serializer getSerializer(
           String mechType,
           Class _javaType,
           QName _xmlType) {
        // mechType is not used. Each call builds a new BeanSerializer over the shared typeDesc, so
        // XML names, element versus attribute, and repetition come only from the static block.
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
        // Mirrors getSerializer. The deserializer uses the same typeDesc to map incoming ROW
        // elements and attributes back onto the setters.
        return
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

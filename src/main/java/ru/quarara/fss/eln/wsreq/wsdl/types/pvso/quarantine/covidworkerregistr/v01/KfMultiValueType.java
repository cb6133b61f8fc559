/*
 * Maps a fixed set of four decimal coefficients to one shared instance each, so Axis can write and
 * read the XML KfMultiValueType as an enumeration. Each constructor call records its instance in a
 * static table keyed by its value. fromValue and fromString look instances up in that table, and
 * readResolve does the same after Java deserialization, which is why identity comparison in equals
 * holds.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

public class KfMultiValueType implements Serializable {
   private BigDecimal _value_;
   /**
    * Filled only by the constructor. It is declared above the static block that builds the
    * instances because static initializers run in text order; otherwise the block would call put
    * on a null map.
    */
   private static HashMap _table_ = new HashMap();

   protected KfMultiValueType(BigDecimal val) {
      this._value_ = val;
      _table_.put(this._value_, this);
   }

   public static final BigDecimal _value1 = new BigDecimal("1");
   public static final BigDecimal _value2 = new BigDecimal("0.8");
   public static final BigDecimal _value3 = new BigDecimal("0.5");
   public static final BigDecimal _value4 = new BigDecimal("0.3");
   public static final KfMultiValueType value1;
   public static final KfMultiValueType value2;
   public static final KfMultiValueType value3;
   public static final KfMultiValueType value4;

   public BigDecimal getValue() {
      return this._value_;
   }

   public static KfMultiValueType fromValue(BigDecimal value) throws IllegalArgumentException {
      // Lookup relies on BigDecimal.equals, which also compares scale, so new BigDecimal("0.50")
      // does not match the "0.5" key and ends in the exception below.
      KfMultiValueType enumeration = (KfMultiValueType)_table_.get(value);
      if (enumeration == null) {
         throw new IllegalArgumentException();
      } else {
         return enumeration;
      }
   }

   public static KfMultiValueType fromString(String value) throws IllegalArgumentException {
      try {
         return fromValue(new BigDecimal(value));
      } catch (Exception e) {
         throw new IllegalArgumentException();
      }
   }

   public boolean equals(Object obj) {
      return obj == this;
   }

   public int hashCode() {
      // Built from the value's text so that hash codes agree with identity equality; value2 hashes
      // as the string "0.8".
      return this.toString().hashCode();
   }

   public String toString() {
      return this._value_.toString();
   }

   public Object readResolve() throws ObjectStreamException {
      return fromValue(this._value_);
   }

   public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
      return new EnumSerializer(_javaType, _xmlType);
   }

   public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
      return new EnumDeserializer(_javaType, _xmlType);
   }

   private static TypeDesc typeDesc = new TypeDesc(KfMultiValueType.class);

   static {
      typeDesc.setXmlType(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01",
            "KfMultiValueType"));
   }

   public static TypeDesc getTypeDesc() {
      return typeDesc;
   }

   static {
      value1 = new KfMultiValueType(_value1);
      value2 = new KfMultiValueType(_value2);
      value3 = new KfMultiValueType(_value3);
      value4 = new KfMultiValueType(_value4);
   }
}

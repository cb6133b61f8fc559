/*
 * Holds twenty-one decimal coefficients from 1 to 2 in steps of 0.05 as unique instances of the
 * XML KfRegType enumeration used by Axis. Class initialization registers every instance in a
 * value-keyed table. fromValue, fromString and readResolve all resolve through that table, so each
 * registered value leads back to its one instance and equals can compare references.
 * getSerializer, getDeserializer and getTypeDesc are the hooks Axis reads to map the class to its
 * XML name.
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

public class KfRegType implements Serializable {
   private BigDecimal _value_;
   /**
    * Keys are the BigDecimal values. A second construction with an equal value would replace the
    * earlier entry, so the static block must create each value exactly once.
    */
   private static HashMap _table_ = new HashMap();

   protected KfRegType(BigDecimal val) {
      this._value_ = val;
      _table_.put(this._value_, this);
   }

   /**
    * Scales differ by literal: "1" and "2" have scale 0, "1.1" has scale 1 and "1.05" has scale 2.
    * A lookup must match both the digits and the scale.
    */
   public static final BigDecimal _value1 = new BigDecimal("1");
   public static final BigDecimal _value2 = new BigDecimal("1.05");
   public static final BigDecimal _value3 = new BigDecimal("1.1");
   public static final BigDecimal _value4 = new BigDecimal("1.15");
   public static final BigDecimal _value5 = new BigDecimal("1.2");
   public static final BigDecimal _value6 = new BigDecimal("1.25");
   public static final BigDecimal _value7 = new BigDecimal("1.3");
   public static final BigDecimal _value8 = new BigDecimal("1.35");
   public static final BigDecimal _value9 = new BigDecimal("1.4");
   public static final BigDecimal _value10 = new BigDecimal("1.45");
   public static final BigDecimal _value11 = new BigDecimal("1.5");
   public static final BigDecimal _value12 = new BigDecimal("1.55");
   public static final BigDecimal _value13 = new BigDecimal("1.6");
   public static final BigDecimal _value14 = new BigDecimal("1.65");
   public static final BigDecimal _value15 = new BigDecimal("1.7");
   public static final BigDecimal _value16 = new BigDecimal("1.75");
   public static final BigDecimal _value17 = new BigDecimal("1.8");
   public static final BigDecimal _value18 = new BigDecimal("1.85");
   public static final BigDecimal _value19 = new BigDecimal("1.9");
   public static final BigDecimal _value20 = new BigDecimal("1.95");
   public static final BigDecimal _value21 = new BigDecimal("2");
   public static final KfRegType value1;
   public static final KfRegType value2;
   public static final KfRegType value3;
   public static final KfRegType value4;
   public static final KfRegType value5;
   public static final KfRegType value6;
   public static final KfRegType value7;
   public static final KfRegType value8;
   public static final KfRegType value9;
   public static final KfRegType value10;
   public static final KfRegType value11;
   public static final KfRegType value12;
   public static final KfRegType value13;
   public static final KfRegType value14;
   public static final KfRegType value15;
   public static final KfRegType value16;
   public static final KfRegType value17;
   public static final KfRegType value18;
   public static final KfRegType value19;
   public static final KfRegType value20;
   public static final KfRegType value21;

   public BigDecimal getValue() {
      return this._value_;
   }

   public static KfRegType fromValue(BigDecimal value) throws IllegalArgumentException {
      // HashMap.get with null returns null, so a null value ends in the IllegalArgumentException
      // below. So does a number of the right magnitude but another scale, such as 1.10.
      KfRegType enumeration = (KfRegType)_table_.get(value);
      if (enumeration == null) {
         throw new IllegalArgumentException();
      } else {
         return enumeration;
      }
   }

   public static KfRegType fromString(String value) throws IllegalArgumentException {
      try {
         // Any failure is turned into a bare IllegalArgumentException, whether a
         // NumberFormatException from text like "1,1" or a NullPointerException from null. For
         // example, fromString("1.15") returns value4, while fromString("1.150") throws.
         return fromValue(new BigDecimal(value));
      } catch (Exception e) {
         throw new IllegalArgumentException();
      }
   }

   public boolean equals(Object obj) {
      return obj == this;
   }

   public int hashCode() {
      return this.toString().hashCode();
   }

   public String toString() {
      return this._value_.toString();
   }

   /**
    * Java deserialization makes a fresh copy, and this swaps it for the registered instance so
    * reference equality still holds. A value missing from the table fails with
    * IllegalArgumentException.
    */
   public Object readResolve() throws ObjectStreamException {
      return fromValue(this._value_);
   }

   public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
      return new EnumSerializer(_javaType, _xmlType);
   }

   public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
      return new EnumDeserializer(_javaType, _xmlType);
   }

   private static TypeDesc typeDesc = new TypeDesc(KfRegType.class);

   static {
      typeDesc.setXmlType(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01",
            "KfRegType"));
   }

   public static TypeDesc getTypeDesc() {
      return typeDesc;
   }

   static {
      // Runs after _table_ and the _valueN constants are set, because static initializers execute
      // in text order. value1 through value21 pair one to one with those constants.
      value1 = new KfRegType(_value1);
      value2 = new KfRegType(_value2);
      value3 = new KfRegType(_value3);
      value4 = new KfRegType(_value4);
      value5 = new KfRegType(_value5);
      value6 = new KfRegType(_value6);
      value7 = new KfRegType(_value7);
      value8 = new KfRegType(_value8);
      value9 = new KfRegType(_value9);
      value10 = new KfRegType(_value10);
      value11 = new KfRegType(_value11);
      value12 = new KfRegType(_value12);
      value13 = new KfRegType(_value13);
      value14 = new KfRegType(_value14);
      value15 = new KfRegType(_value15);
      value16 = new KfRegType(_value16);
      value17 = new KfRegType(_value17);
      value18 = new KfRegType(_value18);
      value19 = new KfRegType(_value19);
      value20 = new KfRegType(_value20);
      value21 = new KfRegType(_value21);
   }
}

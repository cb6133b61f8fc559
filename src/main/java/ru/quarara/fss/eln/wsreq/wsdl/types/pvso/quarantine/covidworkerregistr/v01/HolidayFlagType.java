/*
 * Models a closed set of two integer codes, 0 and 1, as canonical instances that can be compared
 * by identity. The constructor registers each instance in a static map keyed by its BigInteger
 * code. fromValue and fromString look codes up in that map, and readResolve does the same so that
 * deserialized copies collapse onto the registered instances. The last static block creates the
 * instances, and it depends on the map and the code constants above it already being set, which
 * textual initialization order ensures.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

/**
 * Признак работы в выходные и праздничные дни: value1 (0) - нет, период задаётся датой dt1;
 * value2 (1) - да, периоды задаются датами hdt1 и hdt2.
 */
public class HolidayFlagType implements Serializable {
   private BigInteger _value_;
   /**
    * Maps each code to its instance; only the constructor adds to it.
    */
   private static HashMap _table_ = new HashMap();

   protected HolidayFlagType(BigInteger val) {
      this._value_ = val;
      _table_.put(this._value_, this);
   }

   public static final BigInteger _value1 = new BigInteger("0");
   public static final BigInteger _value2 = new BigInteger("1");
   public static final HolidayFlagType value1;
   public static final HolidayFlagType value2;

   public BigInteger getValue() {
      return this._value_;
   }

   /**
    * BigInteger keys match by numeric value, so any BigInteger equal to 1 returns value2. An
    * unregistered code throws.
    */
   public static HolidayFlagType fromValue(BigInteger value) throws IllegalArgumentException {
      HolidayFlagType enumeration = (HolidayFlagType)_table_.get(value);
      if (enumeration == null) {
         throw new IllegalArgumentException();
      } else {
         return enumeration;
      }
   }

   /**
    * A parse failure, a null string and an unknown code all become a bare
    * IllegalArgumentException. For example "01" parses to 1 and gives value2, while "2" and "x"
    * both throw.
    */
   public static HolidayFlagType fromString(String value) throws IllegalArgumentException {
      try {
         return fromValue(new BigInteger(value));
      } catch (Exception e) {
         throw new IllegalArgumentException();
      }
   }

   public boolean equals(Object obj) {
      // Identity is enough here because each code has exactly one registered instance, and
      // readResolve keeps deserialized copies mapped to it.
      return obj == this;
   }

   public int hashCode() {
      return this.toString().hashCode();
   }

   public String toString() {
      return this._value_.toString();
   }

   /**
    * Java serialization calls this hook to swap the read object for the registered one; a code
    * missing from the map throws IllegalArgumentException.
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

   private static TypeDesc typeDesc = new TypeDesc(HolidayFlagType.class);

   static {
      typeDesc.setXmlType(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01",
            "HolidayFlagType"));
   }

   public static TypeDesc getTypeDesc() {
      return typeDesc;
   }

   static {
      value1 = new HolidayFlagType(_value1);
      value2 = new HolidayFlagType(_value2);
   }
}

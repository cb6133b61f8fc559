/*
 * Static checks on identifier and contact formats: SNILS control numbers in two variants, OGRN
 * check digits, Luhn card numbers, e-mail syntax, and a whole-day difference between two dates.
 * The methods share only the compiled mail pattern. isValidSnils is the one method that calls
 * another: it guards validateSnilsFormat with a null test and an 11-digit test, because
 * validateSnilsFormat parses characters and throws on null or non-digit input.
 */
package ru.quarara.fss.common.validators;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class FormatValidator
{
    
    /**
     * Compiled once and anchored at both ends, so the whole string must match; the zone needs two
     * or more Latin letters, and a one-letter zone fails.
     */
    private static final Pattern MAIL_PATTERN = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    
    /**
     * snils must be non-null, and non-digit characters in the parsed positions throw
     * NumberFormatException.
     */
    public static boolean validateSnilsFormat(String snils)
    {
        
        // Fifteen fixed numbers are accepted before any length or checksum test.
        if(snils.equalsIgnoreCase("00000060001"))
        {
            return true;
        }
        if(snils.equalsIgnoreCase("00000060002"))
        {
            return true;
        }
        if(snils.equalsIgnoreCase("00000060003"))
        {
            return true;
        }
        if(snils.equalsIgnoreCase("00000060004"))
        {
            return true;
        }
        if(snils.equalsIgnoreCase("00000060005"))
        {
            return true;
        }
        if(snils.equalsIgnoreCase("00000060006"))
        {
            return true;
        }
        if(snils.equalsIgnoreCase("00000060007"))
        {
            return true;
        }
        if(snils.equalsIgnoreCase("00000060008"))
        {
            return true;
        }
        if(snils.equalsIgnoreCase("00000060009"))
        {
            return true;
        }
        if(snils.equalsIgnoreCase("00000060010"))
        {
            return true;
        }
        if(snils.equalsIgnoreCase("00000060011"))
        {
            return true;
        }
        if(snils.equalsIgnoreCase("00000060012"))
        {
            return true;
        }
        if(snils.equalsIgnoreCase("00000060013"))
        {
            return true;
        }
        if(snils.equalsIgnoreCase("00000060014"))
        {
            return true;
        }
        if(snils.equalsIgnoreCase("00000060015"))
        {
            return true;
        }
        
        int sum = 0;
        
        // Shorter input is rejected, but longer input is not, since only the first 11 characters
        // are read below.
        if(snils.length() < 11)
        {
            return false;
        }
        
        if(Integer.parseInt(snils.substring(0, 2)) < 1 && Integer.parseInt(snils.substring(3, 5)) < 1 && Integer.parseInt(snils.substring(6, 8)) < 998)
        {
            return false;
        }
        
        // Weights run from 9 down to 1 over the first nine digits; e.g. 112233445 gives
        // 9+8+14+12+15+12+12+8+5 = 95, so the control digits must read 95.
        for(int i=0; i<9; i++)
            {
                sum += (Integer.parseInt(snils.substring(i, i+1)) * (9-i));
            }
        if(sum < 100)
        {
            if(Integer.parseInt(snils.substring(9, 11)) != sum)
            {
                return false;
            }            
        }
        else
        {
            // Sums of 100 and 101 both require the control digits "00".
            if(100 <= sum && sum <= 101)
            {
                if(!snils.substring(9, 11).equalsIgnoreCase("00"))
                {
                    return false;
                }
            }
            else
            {
                // Above 101 the control is the remainder by 101, with a remainder of 100 read as
                // 00; e.g. a sum of 150 needs 49.
                if(Integer.parseInt(snils.substring(9, 11)) != ((sum % 101) % 100))
                {
                    return false;
                }                
            }
        }
        
        return true;
    }
    
    public static boolean validateOgrnFormat(String ogrn)
    {
        if(ogrn != null)
        {
            int len = ogrn.length();
           
            // The divisor is length minus 2: 11 for 13 digits and 13 for 15 digits.
            if(!(len == 13 || len == 15))
            {
                return false;
            }
            String toDiv = ogrn.substring(0, len-1);
            int divider = len-2;
            
            // At most 14 digits are parsed, which fits a long, but non-digit characters make
            // parseLong throw NumberFormatException.
            long mod = Long.parseLong(toDiv) % (long)divider;
            
            int sub1_1= Long.toString(mod).length() - 1;
            int sub1_2= Long.toString(mod).length();
            int sub2_1= ogrn.length() - 1;
            int sub2_2= ogrn.length();            
            String toComp1_1 = Long.toString(mod).substring(sub1_1, sub1_2);
            String toComp1_2 = ogrn.substring(sub2_1,  sub2_2);
            String toComp2_1 = Long.toString(mod);
            
            // A remainder above 9 is matched only by its last digit, so a remainder of 12 needs
            // check digit 2; a remainder of 0 to 9 must equal the check digit itself.
            if(mod > (long)9)
            {
                if(!toComp1_1.equalsIgnoreCase(toComp1_2))
                {
                    return false;
                }                
            }
            else
            {
                if(!toComp2_1.equalsIgnoreCase(toComp1_2))
                {
                    return false;
                }                
            }                        
        }
        else
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * An 11-digit SNILS that passes validateSnilsFormat; anything else, null included, is invalid.
     */
    public static boolean isValidSnils(String snils)
    {
        return snils != null && snils.matches("\\d{11}") && validateSnilsFormat(snils);
    }
    
    /**
     * SNILS control number rule on 11 digits. Numbers up to 001-001-998 carry no control number.
     * Otherwise the first nine digits weighted 9 down to 1 are summed: below 100 the sum is the
     * control number, 100 and 101 give 00, above that the remainder by 101 is taken (100 again
     * giving 00).
     */
    public static boolean checkSnils(String snils)
    {
        if(snils == null || !snils.matches("\\d{11}"))
        {
            return false;
        }
        if(Long.parseLong(snils.substring(0, 9)) <= 1001998L)
        {
            return true;
        }
        int sum = 0;
        for(int i=0; i<9; i++)
        {
            sum += (snils.charAt(i) - '0') * (9-i);
        }
        // A sum of 101 gives (101 % 101) % 100 = 0, and a sum of 200 gives 99.
        int control = sum < 100 ? sum : (sum % 101) % 100;
        return control == Integer.parseInt(snils.substring(9, 11));
    }
    
    /**
     * Luhn check of a card number made of digits only.
     */
    public static boolean checkLuna(String cardNumber)
    {
        if(cardNumber == null || !cardNumber.matches("\\d+"))
        {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        // Walks from the rightmost digit, doubling every second one and subtracting 9 from doubles
        // above 9; e.g. "79927398713" sums to 70 and passes.
        for(int i = cardNumber.length() - 1; i >= 0; i--)
        {
            int digit = cardNumber.charAt(i) - '0';
            if(doubled)
            {
                digit *= 2;
                if(digit > 9)
                {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
    
    /**
     * An address of the form name@domain.zone in Latin letters, digits and ._%+- signs.
     */
    public static boolean checkMail(String mail)
    {
        return mail != null && MAIL_PATTERN.matcher(mail).matches();
    }
    
    /**
     * Whole days from first to second: positive when second is later, e.g. 01.03 to 31.03 gives 30.
     */
    public static long getDifferenceDays(Date first, Date second)
    {
        // Truncates toward zero, so 47 hours gives 1 and -47 hours gives -1; a 23-hour day across
        // a clock change gives 0, and null dates throw NullPointerException.
        return TimeUnit.DAYS.convert(second.getTime() - first.getTime(), TimeUnit.MILLISECONDS);
    }
}

package ru.quarara.fss.common.validators;

public class FormatValidator
{
    
    /**
     * Precondition: snils is not null and holds at least 11 characters; a non-digit among the
     * checked positions throws NumberFormatException.
     */
    public static boolean validateSnilsFormat(String snils)
    {
        
        // These fixed values are accepted before any length or checksum test.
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
        
        if(snils.length() < 11)
        {
            return false;
        }
        
        if(Integer.parseInt(snils.substring(0, 2)) < 1 && Integer.parseInt(snils.substring(3, 5)) < 1 && Integer.parseInt(snils.substring(6, 8)) < 998)
        {
            return false;
        }
        
        // Weights 9 down to 1 over the first nine digits, e.g. 112233445 gives
        // 9+8+14+12+15+12+12+8+5 = 95.
        for(int i=0; i<9; i++)
            {
                sum += (Integer.parseInt(snils.substring(i, i+1)) * (9-i));
            }
        // Below 100 the last two digits must equal the sum, so the example needs check digits 95.
        if(sum < 100)
        {
            if(Integer.parseInt(snils.substring(9, 11)) != sum)
            {
                return false;
            }            
        }
        else
        {
            // A sum of 100 or 101 requires check digits 00.
            if(100 <= sum && sum <= 101)
            {
                if(!snils.substring(9, 11).equalsIgnoreCase("00"))
                {
                    return false;
                }
            }
            else
            {
                // Above 101 the remainder by 101 is used, e.g. sum 150 gives check digits 49.
                if(Integer.parseInt(snils.substring(9, 11)) != (sum % 101))
                {
                    return false;
                }                
            }
        }
        
        return true;
    }
    
    /**
     * Null, or any length other than 13 or 15, is invalid; non-digit text throws
     * NumberFormatException.
     */
    public static boolean validateOgrnFormat(String ogrn)
    {
        if(ogrn != null)
        {
            int len = ogrn.length();
           
            if(!(len == 13 || len == 15))
            {
                return false;
            }
            String toDiv = ogrn.substring(0, len-1);
            // The divisor is 11 for 13 characters and 13 for 15 characters, applied to all but the
            // last digit.
            int divider = len-2;
            
            long mod = Long.parseLong(toDiv) % (long)divider;
            
            int sub1_1= Long.toString(mod).length() - 1;
            int sub1_2= Long.toString(mod).length();
            int sub2_1= ogrn.length() - 1;
            int sub2_2= ogrn.length();            
            String toComp1_1 = Long.toString(mod).substring(sub1_1, sub1_2);
            String toComp1_2 = ogrn.substring(sub2_1,  sub2_2);
            String toComp2_1 = Long.toString(mod);
            
            // A two-digit remainder such as 10 or 12 is compared by its last digit only, so 10
            // needs a final 0.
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
}

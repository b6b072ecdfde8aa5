package com.fenrovik.common.access;

import java.util.Locale;

/**
 * Access class that grants access to NLS format settings.
 */
public interface FormatedAccess extends SimpleAccess{

   /**
    * Get Dateforamt in NLS shape. 
    *  
    * @return date format in NLS shape.
    */
   String getNLSDateFormat();
   
   /**
    * Get Language used for locale settings in NLS shape.  
    *  
    * @return Language from NLS locale settings.
    */
   Locale getNLSDateLanguage();
   
   /**
    * Get Datetime format in NLS shape.
    * 
    * @return datetime format in NLS shape.
    */
   String getNLSDateTimeFormat();
   
   /**
    * Get group and decimal separator information from locale in NLS style. 
    *  
    * @return string containing group and decimal separator information in NLS style.
    */
   String getNLSNumericCharacters();
   
}

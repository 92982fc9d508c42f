package fi.braretec.framework.library;

/**
 * Child element names in localized XML must match these constant names exactly.
 */
public enum Locale {
   
   EN, // English
   FI, // Finnish
   RU, // Russian
   DE, // German
   FR, // French
   ES, // Spanish
   IT, // Italian
   SV, // Swedish
   NO, // Norwegian
   PT, // Portuguese
   NL, // Dutch
   DA, // Danish
   CN // Chinese
}

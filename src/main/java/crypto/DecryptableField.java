package crypto;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a String field of a sync model that travels encrypted, like {@link EncryptedField}, with
 * what the field holds when it can't be decrypted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DecryptableField {
    DecryptionFallback decryptionFallback() default DecryptionFallback.NULL;
}

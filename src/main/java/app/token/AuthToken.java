/*
 * Wraps one token string; equality, hash code and string form all depend only on that string.
 */
package app.token;

import com.google.android.gms.common.internal.Objects;

public class AuthToken {

    public AuthToken(String token) {
        this.token = token;
    }

    private String token;

    @Override
    public boolean equals(Object object) {
        // Subclass instances pass this check, and null fails it.
        if (!(object instanceof AuthToken)) {
            return false;
        }

        AuthToken otherToken = (AuthToken) object;
        return Objects.equal(this.token, otherToken.token);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(token);
    }

    @Override
    public String toString() {
        // The token text appears in the returned string.
        return Objects.toStringHelper(this)
                .add("token", token)
                .toString();
    }
}

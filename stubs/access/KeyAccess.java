package access;

/**
 * Stand-in for Tink's SecretKeyAccess: the token a caller shows to handle secret key bytes.
 */
public final class KeyAccess {
}

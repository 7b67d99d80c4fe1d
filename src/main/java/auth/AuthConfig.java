package auth;

/**
 * Variable of the login layouts (variable id 3). The bindings accept it but bind nothing from it.
 */
public interface AuthConfig {
}

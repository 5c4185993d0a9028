package unnamed;

/** Stand-in for a permission library that is not served: what a request is given. */
public interface PermissionRequest {
    void setListener(Permissions.Listener listener);

    void setRationale(String rationale);

    void setPermissions(String... permissions);
}

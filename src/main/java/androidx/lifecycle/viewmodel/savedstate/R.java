package androidx.lifecycle.viewmodel.savedstate;

/** Application resource IDs. */
public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int view_tree_saved_state_registry_owner = 2131298110;

    public static final int view_tree_view_model_store_owner = 2131298111;
  }
}

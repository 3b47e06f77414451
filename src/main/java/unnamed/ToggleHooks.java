/*
 * Four shared instances each install one group of system UI hooks, chosen by the kind byte. Kind 0
 * adds an after-hook on the splash screen view builder's build, and kind 1 hooks three
 * starting-window members. Kind 2 sets HookRegistry.installer, then hooks splash content creation.
 * Kind 3, and any other value, hooks the task snapshot and force-dark splash members and binds
 * each hook to a preference key.
 */
package unnamed;

import com.JaltaTix.xposedmodule.hook.SystemUIHooker$Members;

public final class ToggleHooks extends BaseDialog
{
  public static final ToggleHooks SPLASH_VIEW_BUILDER = new ToggleHooks((byte)0);
  public static final ToggleHooks OPLUS_STARTING_WINDOW = new ToggleHooks((byte)1);
  public static final ToggleHooks SPLASH_CONTENT_VIEW = new ToggleHooks((byte)2);
  public static final ToggleHooks MIUI_HOME = new ToggleHooks((byte)3);
  public final byte kind;
  
  public ToggleHooks(byte kind)
  {
    this.kind = kind;
  }
  
  @Override
  public final void install()
  {
    switch (kind)
    {
    default: 
    {
      SystemUIHooker$Members members = SystemUIHooker$Members.INSTANCE;
      HookRegistry snapshotHook = members.isMiuiHome_TaskSnapshotHelperImpl();
      HookRegistry.after(snapshotHook, new PageRecycler((byte)14));
      snapshotHook.bindToPreferences(ModuleHolder.getModule(), new PreferenceKey[] { IconPrefs.TASK_SNAPSHOT }, new HookDispatchTask((byte)15));
      
      HookRegistry forceDarkHook = members.getUpdateForceDarkSplashScreen_ForceDarkHelperStubImpl();
      HookRegistry.after(forceDarkHook, new PageRecycler((byte)15));
      forceDarkHook.bindToPreferences(ModuleHolder.getModule(), new PreferenceKey[] {
        IconPrefs.FORCE_DARK }, new HookDispatchTask((byte)16));
      break;
    }
    case 1: 
    {
      SystemUIHooker$Members members = SystemUIHooker$Members.INSTANCE;
      
      members.getSetContentViewBackground_OplusShellStartingWindowManager().hook(new Validator((byte)0), new SplashIconHook((byte)28));
      
      HookRegistry.replace(members.getGetIconExt_OplusShellStartingWindowManager(), new SplashIconHook((byte)29));
      
      HookRegistry.after(members.getGetWindowAttrsIfPresent_OplusShellStartingWindowManager(), new PageRecycler((byte)0));
      break;
    }
    case 2: 
    {
      // Assigned before this group's hooks are registered; the other groups leave it unchanged.
      HookRegistry.installer = new ValueProvider((byte)14);
      SystemUIHooker$Members members = SystemUIHooker$Members.INSTANCE;
      
      members.getMakeSplashScreenContentView().hook(new Validator((byte)0), new PageRecycler((byte)2));
      // The two replacements are installed only on supported devices, while the content-view hook
      // above is installed in every case.
      if (DeviceCapability.isSupported())
      {
        HookRegistry.replace(members.getGetBGColorFromCache(), new PageRecycler((byte)3));
        
        HookRegistry.replace(members.getStartingWindowViewBuilderConstructor(), new PageRecycler((byte)4));
      }
      break;
    }
    case 0: 
    {
      SystemUIHooker$Members members = SystemUIHooker$Members.INSTANCE;
      HookRegistry.after(members.getBuild_SplashScreenViewBuilder(), new ReturnTypeMatcher((byte)16));
    }
    }
  }
}

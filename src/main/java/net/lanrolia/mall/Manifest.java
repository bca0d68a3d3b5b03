package net.lanrolia.mall;

public final class Manifest
{
  public static final class permission
  {
    /**
     * Permission name scoped under the application id net.lanrolia.mall.
     */
    public static final String JPUSH_MESSAGE = "net.lanrolia.mall.permission.JPUSH_MESSAGE";
  }
}

/*
 * Static helper that gets the ad request from AppModule and throws a NullPointerException with an
 * explanatory message if the module returns null.
 */
package di;

import com.google.android.gms.ads.AdRequest;

import dagger.internal.Preconditions;

public final class ProvideAdRequestFactory
{
    public static AdRequest provideAdRequest(AppModule module)
    {
        AdRequest request = module.provideAdRequest();
        Preconditions.checkNotNull(request, "Cannot return null from a non-@Nullable @Provides method");
        return request;
    }
}

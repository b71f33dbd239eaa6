/*
 * Builds the wallet requests: the balance, paged movement lists and withdrawals, all through the
 * ApiWallet instance in mRetrofit. The three list methods share one getMovements call that differs
 * only in its filter text. The two withdrawal methods share one withdraw call whose JSON body
 * varies with its "type" key.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;

import com.valbevan.valbevan.ws.responses.goaz.Empty;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.wallet.Balance;
import com.valbevan.valbevan.ws.responses.goaz.wallet.Movement;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiWallet;
import com.google.gson.JsonObject;

import retrofit2.Call;

public class WalletClient extends GoazClient<ApiWallet>
{
    WalletClient(Context context)
    {
        super(context, ApiWallet.class);
    }

    public static synchronized WalletClient getInstance(Context context)
    {
        return getClient(context, Apis.WALLET);
    }

    public Call<ResponseWrapper<Balance>> getBalance()
    {
        return mRetrofit.getBalance();
    }

    /**
     * The third argument is the filter text: "all" here, with "incomes" and "expenses" in the two
     * methods below. Size and page are sent unchanged, with no default for 0.
     */
    public Call<ResponseWrapper<Paginable<Movement>>> getMovements(int size, int page)
    {
        return mRetrofit.getMovements(size, page, "all");
    }

    public Call<ResponseWrapper<Paginable<Movement>>> getIncomes(int size, int page)
    {
        return mRetrofit.getMovements(size, page, "incomes");
    }

    public Call<ResponseWrapper<Paginable<Movement>>> getExpenses(int size, int page)
    {
        return mRetrofit.getMovements(size, page, "expenses");
    }


    /**
     * The PayPal account goes under "mail" beside type "paypal", and it is not checked here.
     */
    public Call<ResponseWrapper<Empty>> withdrawPaypal(String paypalAccount)
    {
        JsonObject object = new JsonObject();
        object.addProperty("type", "paypal");
        object.addProperty("mail", paypalAccount);

        return mRetrofit.withdraw(object);
    }

    /**
     * The bank transfer body carries name, country, swift and iban beside type "transfer". None of
     * them is checked here, and Gson sends a null as a JSON null.
     */
    public Call<ResponseWrapper<Empty>> withdrawTransferencia(String nombre, String pais, String swift, String iban)
    {
        JsonObject object = new JsonObject();
        object.addProperty("type", "transfer");
        object.addProperty("name", nombre);
        object.addProperty("country", pais);
        object.addProperty("swift", swift);
        object.addProperty("iban", iban);

        return mRetrofit.withdraw(object);
    }
}

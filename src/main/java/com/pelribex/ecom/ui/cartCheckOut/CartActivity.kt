/*
 * Shows the shopping cart and lets the user remove items. onCreate asks the view model for the
 * cart as LiveData, and each emission sets the total and rebuilds the list: datasetup turns every
 * entry of the "products" object into a ModelCartProduct, and cartRecyler installs a fresh
 * adapter. Tapping remove sends a delete request, drops the row at once, then redraws the list and
 * total from the reply. The Razorpay callbacks at the end only report payment results in toasts.
 */
package com.pelribex.ecom.ui.cartCheckOut

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelribex.ecom.MainApp
import com.pelribex.ecom.R
import com.pelribex.ecom.data.DataManager
import com.pelribex.ecom.data.network.model.ModelCartProduct
import com.pelribex.ecom.databinding.ActivityCartListBinding
import com.pelribex.ecom.databinding.LayoutCartlistItemBinding
import com.pelribex.ecom.ui.base.BaseActivity
import com.pelribex.ecom.ui.base.BaseRecyclerAdapter
import com.pelribex.ecom.utils.ProgressDialogSpin
import com.pelribex.ecom.utils.ToolsUtils
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener

import org.json.JSONException
import org.json.JSONObject

class CartActivity : BaseActivity<VMCartActivity>(), PaymentResultListener{
    /**
     * Builds the view model through VMCartFactory so it gets the cart repository, which
     * VMCartActivity cannot get from a no-argument constructor.
     */
    override fun createViewModel(): VMCartActivity {
        val factory = VMCartFactory(DataManager.getInstance().cartRepo)
        return ViewModelProviders.of(this,factory).get(VMCartActivity::class.java)
    }

    lateinit var mCartVM : VMCartActivity;
    lateinit var mCartBinding : ActivityCartListBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be bound before the toolbar and the other binding fields below are
        // used.
        mCartBinding  = DataBindingUtil.setContentView(this, R.layout.activity_cart_list)
        mCartVM =  createViewModel()
        var cartList : ArrayList<ModelCartProduct> = ArrayList<ModelCartProduct>()



        setSupportActionBar(mCartBinding.toolbar)

        mCartBinding.toolbar.title = getString(R.string.cart)

       val modelResponce =  mCartVM.categoryResponce()


        // Preloads the Checkout library so a later payment screen opens with less delay.
        Checkout.preload(applicationContext)
        // The dialog stays up until the first cart reply arrives, and only the observer below
        // dismisses it.
        var spin = ProgressDialogSpin.DialogsUtils.showProgressDialog(
            this,
            "Trying to fetch Data .. Please wait!"
        );


        // The total is inserted through the JSON element's text, so a numeric total of 250 shows
        // as "INR 250".
        modelResponce.observe(this, Observer {response ->


            var productData = response.get("products")
            var qty = response.get("total_qty")
            var total = response.get("total")
            mCartBinding.totalPrice.text = "INR ${total}"
            // "products" must be a JSON object; a missing or non-object value throws here before
            // the dialog is dismissed.
            val products = productData.asJsonObject;
            cartList = datasetup(products);
            cartRecyler(cartList)
            spin?.dismiss();
        })

        mCartBinding.paymentButton.setOnClickListener(View.OnClickListener {
            ToolsUtils.showSnack("Order Placed thank you.","Close", mCartBinding.root,Snackbar.LENGTH_SHORT)
        })
    }

    /**
     * Only the values are kept and the keys are discarded. Entries follow the object's key order,
     * so {"12":{...},"15":{...}} gives two products in that order, and an empty object gives an
     * empty list.
     */
    fun datasetup(productData : JsonObject) : ArrayList<ModelCartProduct> {
        val gson = Gson()
        var list = ArrayList<ModelCartProduct>();
        for( i in productData.keySet()){
            var cartItem = productData.get(i)
            Log.d("devcartItem","${i} and ${cartItem}")
            var cartProduct = gson.fromJson(cartItem, ModelCartProduct::class.java)
            list.add(cartProduct)
        }
        return list;
    }





    /**
     * Each call creates a new layout manager and adapter, replacing the old ones, so the list
     * shows exactly modelList, both on first load and after every delete.
     */
    fun cartRecyler(modelList : ArrayList<ModelCartProduct>){

        var layoutManager   = LinearLayoutManager(MainApp.getContext());
        mCartBinding.cartRecycler.layoutManager = layoutManager

        val baseRecyclerAdapter = object : BaseRecyclerAdapter<ModelCartProduct>(
            MainApp.getContext(),
            modelList
        ) {
            // Each row inflates its layout through data binding, and the holder keeps that binding
            // for onBindData.
            override fun setViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {

                val binding = DataBindingUtil.inflate<LayoutCartlistItemBinding>(
                    LayoutInflater.from(parent.context), R.layout.layout_cartlist_item,
                    parent, false
                )
                return ItemViewHolder(binding, binding.root)
            }



            // A new remove listener is set on every bind, replacing the one left by the row's
            // previous product.
            override fun onBindData(holder: RecyclerView.ViewHolder, value: ModelCartProduct) {
                val viewHolder = holder as ItemViewHolder
                viewHolder.binding?.product = value


                viewHolder.binding?.actionRemove?.setOnClickListener(object :View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The id is read from the binding when the click happens, so a recycled
                        // row uses the product it currently shows.
                        var productId = viewHolder.binding?.product?.productId
                        Log.d("dev","productIdd ${productId}");
                        val jsonObject = JsonObject();
                        try {
                            jsonObject.addProperty("product_id",productId);

                            // The row is removed locally right away, without waiting for the
                            // reply. When the reply arrives, the whole list and total are rebuilt
                            // from it, so the server's result replaces the local removal. Each
                            // click adds another observer tied to this activity's lifecycle.
                            val modelResponce = viewModel.categoryDeleteResponce(jsonObject)
                            removeItems(viewHolder.adapterPosition);
                            modelResponce.observe(this@CartActivity, Observer {response ->
                                var qty = response.get("total_qty")
                                var total = response.get("total")
                                var products = response.get("products")
                                var listProduct = datasetup(products.asJsonObject)
                                Log.d("dev","display ${total}${qty}")
                                mCartBinding.totalPrice.text = "INR ${total}"
                                cartRecyler(listProduct);
                            })

                        } catch (e: JSONException) {
                            e.printStackTrace();
                        }

                    }
                })

            }

            override fun removeItems(position: Int) {
                super.removeItems(position)
            }
        }
        mCartBinding.cartRecycler.adapter = baseRecyclerAdapter




    }



    /**
     * Holds the row binding so onBindData can set the product and reach the remove button.
     */
    class ItemViewHolder(binding: LayoutCartlistItemBinding?, itemView: View) : RecyclerView.ViewHolder(itemView) ,
        View.OnClickListener {
        var binding: LayoutCartlistItemBinding?

        override fun onClick(v: View?) {

        }

        init {
            this.binding = binding
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()


    }

    /**
     * START for razor pay
     */

    private fun startPayment() {


        val activity: Activity = this

        // The options JSON is built and passed to Checkout.open. The outcome comes back through
        // onPaymentSuccess or onPaymentError, because this activity is the PaymentResultListener.
        val co = Checkout()

        try {
            val options = JSONObject()
            options.put("name","Demo Store")
            options.put("description","Demo Charges")
            options.put("image","https://s3.amazonaws.com/rzp-mobile/images/rzp.png")
            options.put("currency","INR")
            options.put("amount",1)


            val prefill = JSONObject();
            prefill.put("email","test@razorpay.com");
            prefill.put("contact","9876543210");

            options.put("prefill",prefill)
            co.setKeyID("YOUR_RAZORPAY_KEY_ID");
            co.open(activity,options)
        }catch (e: Exception){
            Toast.makeText(activity,"Error in payment: "+ e.message,Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }

    }

    /**
     * Called by the Checkout library on success. It only shows the string the library passes in
     * p0.
     */
    override fun onPaymentSuccess(p0: String?) {


        try {
            Toast.makeText(this, "Payment Successful $p0", Toast.LENGTH_LONG).show()

        } catch (e: Exception) {
            Log.e("dev", "Exception in onPaymentSuccess", e)
        }
    }

    /**
     * Called by the Checkout library on failure with a numeric code in p0 and a message in p1, and
     * shows both in a toast.
     */
    override fun onPaymentError(p0: Int, p1: String?) {
        try {
            Toast.makeText(this, "Payment failed $p0 \n $p1", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Log.e("dev", "Exception in onPaymentSuccess", e)
        }
    }

    /**
     * END for razor pay
     */
}

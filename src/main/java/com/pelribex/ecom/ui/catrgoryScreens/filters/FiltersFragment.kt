/*
 * Shows a two-level filter picker backed by a CatScreenVM scoped to this fragment, whose filter
 * response fills the filterTag list with one row per filter group. Tapping a group's row fills the
 * filterData list with that group's values, each as a checkable row. Checked value ids are
 * gathered per parent in a map that lives as long as that group's list. The floating button sends
 * that map to a new CatScreen and finishes the current activity. onCreateView must run before
 * onViewCreated, because it is where the lateinit vmFilters first gets its value.
 */
package com.pelribex.ecom.ui.catrgoryScreens.filters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelribex.ecom.MainApp
import com.pelribex.ecom.R
import com.pelribex.ecom.data.DataManager
import com.pelribex.ecom.data.network.model.Data
import com.pelribex.ecom.data.network.model.PojoFilterResponce
import com.pelribex.ecom.databinding.FragmentFiltersBinding
import com.pelribex.ecom.databinding.LayoutFilterItemBinding
import com.pelribex.ecom.databinding.LayoutFilterTagItemBinding
import com.pelribex.ecom.ui.base.BaseRecyclerAdapter
import com.pelribex.ecom.ui.catrgoryScreens.CatScreen
import com.pelribex.ecom.ui.catrgoryScreens.CatScreenVM
import com.pelribex.ecom.ui.catrgoryScreens.VMFactoryCatScreen

class FiltersFragment : Fragment() {

    private var mListener: OnFragmentInteractionListener? = null
    var fragmentFiltersBinding: FragmentFiltersBinding? = null
    /**
     * Each read builds a new factory over the category service, asks ViewModelProviders for the
     * CatScreenVM owned by this fragment and stores it in vmFilters. The provider returns the same
     * instance for the same owner and class, so repeated reads reuse one view model.
     */
    val viewModel: CatScreenVM
        get() {
            val factory = VMFactoryCatScreen(DataManager.getInstance().categoryService)
            Log.d("alex", factory.toString())
            vmFilters = ViewModelProviders.of(this, factory).get(
                CatScreenVM::class.java)
            return vmFilters
        }
    private lateinit var vmFilters: CatScreenVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("alex", "dsddss")
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment machinery attaches the returned root to the
        // container itself.
        fragmentFiltersBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_filters, container, false)
        // Reading the getter here initialises vmFilters; onViewCreated would throw on the
        // uninitialised lateinit field without this step.
        vmFilters = viewModel
        return fragmentFiltersBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to this fragment's lifecycle. Every new response rebuilds the group
        // list from scratch through setView.
        vmFilters.filterResponce().observe(this, object : Observer<PojoFilterResponce> {
            override fun onChanged(t: PojoFilterResponce) {

                val dataFilter = t.dataMap
                Log.d("alex", "filtered: $dataFilter")
                setView(dataFilter)
            }
        })


    }

    /**
     * Turns the response's map of groups into a list and installs a fresh adapter on filterTag.
     * The list follows the HashMap's iteration order, not any order sent by the server.
     */
    private fun setView(res: HashMap<String, Data>?) {

        val recData = ArrayList<Data>()

        // A null map throws here because of !!. An empty map yields an empty list and no rows.
        for ((key, value) in res!!) {

            // The map key becomes the first constructor argument; the other fields are copied from
            // the entry's value.
            val data = Data(key, value.name, value.type, value.values)
            recData.add(data)
        }

        Log.d("alex", "adapter $recData")
        val baseRecyclerAdapter = object : BaseRecyclerAdapter<Data>(MainApp.getContext(), recData) {
            override fun setViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

                val binding = DataBindingUtil.inflate<LayoutFilterTagItemBinding>(LayoutInflater.from(
                    parent.context), R.layout.layout_filter_tag_item, parent, false)
                val itemView = binding.root
                return ItemViewHolder(binding, itemView)
            }

            override fun onBindData(viewHolder: RecyclerView.ViewHolder, value: Data) {
                val holder = viewHolder as ItemViewHolder
                holder.binding?.tagGroup = value

                // A tap whitens the group's row and calls setFilter, which replaces whatever value
                // list was shown for an earlier group.
                holder.binding?.tagFilter?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        Log.d("alex", "dataFilt $value")
                        holder.binding?.llFilterTag?.setBackgroundColor(resources.getColor(R.color.white))
                        setFilter(value)
                    }

                })
            }

            override fun removeItems(position: Int) {
                super.removeItems(position)
            }
        }


        val layoutManager = LinearLayoutManager(MainApp.getContext())
        fragmentFiltersBinding?.filterTag?.layoutManager = layoutManager
        fragmentFiltersBinding?.filterTag?.adapter = baseRecyclerAdapter


    }

    /**
     * Builds the value rows for one group and a fresh checkedIds map. Choosing another group
     * therefore drops the ids checked in the previous one.
     */
    fun setFilter(value: Data) {

        val filterTags = ArrayList<FilterTag>()

        // Selected filter ids grouped by their parent filter
        val checkedIds = HashMap<String, ArrayList<String>>()
        // Each entry of the group's values map becomes one row, for example {"5": "Red", "7":
        // "Blue"} gives two rows that share the group's ids.
        for ((key, label) in value.values) {

            Log.d("alex", "value uur " + value.ids)
            filterTags.add(FilterTag(value.ids, key, label))
        }

        val baseRecyclerAdapter = object : BaseRecyclerAdapter<FilterTag>(MainApp.getContext(), filterTags) {
            override fun setViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {


                val binding = DataBindingUtil.inflate<LayoutFilterItemBinding>(LayoutInflater.from(
                    parent.context), R.layout.layout_filter_item, parent, false)

                val itemView = binding.root
                return ItemViewHolderTag(binding, itemView)
            }

            override fun onBindData(viewHolder: RecyclerView.ViewHolder, value: FilterTag) {
                val holder = viewHolder as ItemViewHolderTag
                holder.binding?.tag = value



                // Every row of the group shares the map and its parent's list, so binds keep the
                // values checked so far.
                holder.binding?.ckeckRecycler?.setOnCheckedChangeListener { buttonView, isChecked ->
                    val arr = checkedIds[value.parent] ?: ArrayList<String>()

                    // A checked row turns white and adds its id to the parent's list. An unchecked
                    // row turns semi_gray and loses it.
                    if (isChecked) {
                        holder.binding?.llFilterItem?.setBackgroundColor(resources.getColor(R.color.white))

                        arr.add(value.id)
                    } else {
                        holder.binding?.llFilterItem?.setBackgroundColor(resources.getColor(R.color.semi_gray))
                        // remove drops only the first matching id in the list.
                        arr.remove(value.id)
                    }

                    Toast.makeText(context, isChecked.toString() + "\t" + value.id, Toast.LENGTH_SHORT).show()
                    // The parent key goes once none of its values is checked.
                    if (arr.isEmpty()) checkedIds.remove(value.parent) else checkedIds.put(value.parent, arr)
                }

                // This listener is set again on every bind. Every closure reads the same
                // checkedIds, so whichever row bound last sends the same map.
                fragmentFiltersBinding?.filterFab?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        Log.d("alex", "fab item")

                        val bundle = Bundle()
                        val intent = Intent(context, CatScreen::class.java)

                        // The whole map of parent to checked ids is sent, for example {"color":
                        // ["5", "7"]} after checking ids 5 and 7 under parent color.
                        bundle.putSerializable(KEY_FILTER_DATA_MAP, checkedIds)
                        intent.putExtras(bundle)
                        activity?.startActivity(intent)
                        // Finishing the host activity means Back from the new CatScreen skips this
                        // picker.
                        activity?.finish()
                    }
                })


            }
        }
        val layoutManager = LinearLayoutManager(MainApp.getContext())
        fragmentFiltersBinding?.filterData?.layoutManager = layoutManager
        fragmentFiltersBinding?.filterData?.adapter = baseRecyclerAdapter
    }

    /**
     * Forwards the uri only when a listener is set. Otherwise the call does nothing.
     */
    fun onButtonPressed(uri: Uri) {
        if (mListener != null) {
            mListener!!.onFragmentInteraction(uri)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener keeps the fragment from holding on to its former host after
        // detaching.
        mListener = null
    }


    /**
     * Holds the group row's binding so onBindData can set tagGroup and reach tagFilter and
     * llFilterTag.
     */
    class ItemViewHolder : RecyclerView.ViewHolder, View.OnClickListener {
        var binding: LayoutFilterTagItemBinding? = null

        constructor(binding: LayoutFilterTagItemBinding, itemView: View) : super(itemView) {
            this.binding = binding
        }

        override fun onClick(v: View?) {

        }
    }

    /**
     * Holds the value row's binding so onBindData can set tag and reach ckeckRecycler and
     * llFilterItem.
     */
    class ItemViewHolderTag : RecyclerView.ViewHolder, View.OnClickListener {
        var binding: LayoutFilterItemBinding? = null

        constructor(binding: LayoutFilterItemBinding, itemView: View) : super(itemView) {
            this.binding = binding
        }

        override fun onClick(v: View?) {

        }
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        @JvmStatic
        public val KEY_FILTER_DATA = "filter_data_val"
        @JvmStatic
        public val KEY_FILTER_DATA_MAP = "filter_data_val_map"

        /**
         * Stores both strings in the fragment's arguments bundle under ARG_PARAM1 and ARG_PARAM2,
         * so they survive the fragment being re-created.
         */
        fun newInstance(param1: String, param2: String): FiltersFragment {
            val fragment = FiltersFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Filter entry of parent, id and name, compared by value.
 */
package com.pelribex.ecom.ui.catrgoryScreens.filters

data class FilterTag (var parent: String,
                      var id: String,
                      var name: String)

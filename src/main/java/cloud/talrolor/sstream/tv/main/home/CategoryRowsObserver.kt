/*
 * Passes the category list to the home fragment's row fragment, then attaches its selection and
 * click handlers.
 */
package cloud.talrolor.sstream.tv.main.home

class CategoryRowsObserver(private val f: HomeFragment2) : (List<*>) -> Unit {
    override fun invoke(it: List<*>) {
        f.categoryRowFragment.bindCategories(it as List<com.domain.persistence.entities.CategoryEntity>)
        f.categoryRowFragment.entitySelectedListener = EntityBinder(f)
        f.categoryRowFragment.entityClickListener = HomeEntityClickHandler(f)
    }
}

/*
 * An empty interface whose bare companion object can receive extension functions.
 */
package faq.model.common.uitoolkit.utils

interface AppPackageName {
  companion object

}

/*
 * Shows a list of news items and opens a detail screen for the tapped one. When the view is
 * created, it builds the view model factory from an injected dependency and sets the localized
 * toolbar and empty-state texts. It then collects two view model flows while the view is at least
 * STARTED. The first flow rebuilds the list, and a tap sends a Count status with the item's id
 * into the view model's channel. The second flow turns a Count into navigation to the body screen.
 */
package com.calrarex.news.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.news.body.NewsBodyFragment
import com.calrarex.news.databinding.FragmentNewsBinding
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.Injector
import unnamed.NewsAdapter
import unnamed.NewsViewModel
import unnamed.ResourcesContainer
import unnamed.emitInScope

class NewsFragment : Fragment(R.layout.fragment_news) {

    lateinit var factory: NewsViewModel.Factory

    private val viewModel by viewModels<NewsViewModel> { factory }

    private val binding by viewBinding(FragmentNewsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An empty listener makes the root view clickable, so taps on it are handled here and do
        // nothing.
        view.setOnClickListener { }
        val component = Injector.component(this).coreComponent.newsDependency()
        factory = NewsViewModel.Factory(component)

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        with(binding.toolbar) {
            title = ResourcesContainer.getLocalizer("news").getString("news")
        }
        binding.newsIsEmpty.text = ResourcesContainer.getLocalizer("news").getString("newsIsEmpty")
        val newsFlow = viewModel.news
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                newsFlow.collect { news ->
                    binding.newsIsEmpty.visibility = if (news.isEmpty()) View.VISIBLE else View.GONE
                    // Every emission replaces the layout manager and adapter with new ones.
                    binding.list.layoutManager = LinearLayoutManager(requireContext())
                    binding.list.adapter = NewsAdapter(news) {
                        // it is the tapped position, used as an index into the same list the
                        // adapter was built from.
                        val newsItem = news[it]
                        viewModel.newsChannel.emitInScope(
                            scope = viewModel.viewModelScope,
                            value = NewsViewModel.Status.Count(newsItem.id)
                        )
                    }
                }
            }
        }
        val status2Flow = viewModel.newsState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                status2Flow.collect { status2 ->
                    when (status2) {
                        is NewsViewModel.Status.Count -> {
                            // Only Count leads to navigation; the item id becomes the body
                            // screen's argument.
                            findNavController().navigate(
                                R.id.action_newsFragment_to_newsBodyFragment,
                                NewsBodyFragment.createArgs(status2.value)
                            )
                        }
                        else -> {}
                    }
                }
            }
        }

    }

}
